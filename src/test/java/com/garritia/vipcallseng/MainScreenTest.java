/*
 * Robolectric tests that drive the main screen, ActivityVipCallsEnglish, through its toggles,
 * volume bar, buttons, options menu and theme change. They check what lands in the shared
 * preferences from ControlUtil and which services and activities get started. Each test builds a
 * fresh activity and drains the main looper before asserting. Started services are read from the
 * application's shadow queue, and reading empties it, so a drain before a click leaves only the
 * starts that click caused. tearDown clears the static restart flag in ControlCommands so a value
 * set during one test does not carry into the next.
 */
package com.garritia.vipcallseng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.garritia.vipcalls.control.ControlUtil;
import com.garritia.vipcm.R;
import com.makeramen.segmented.SegmentedRadioGroup;
import com.markupartist.android.widget.ActionBar;
import com.tallarix.android.commands.ControlCommands;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	/**
	 * Groups the on/off toggle hides and shows; the on/off group itself is not listed, since it
	 * must stay visible to switch the feature back on.
	 */
	private static final int[] DEPENDANTS = { R.id.SegmentedRadioGroupNotificationId, R.id.SegmentedRadioGroupForceId,
			R.id.SegmentedRadioGroupSmsId, R.id.SegmentedRadioGroupUnknowns };

	private Application app;
	private SharedPreferences preferences;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// This is the same store the activity reads when it builds its views, so values written
		// here before open() decide which buttons start checked.
		preferences = ControlUtil.getSharedPreferences(app);
	}

	@After
	public void tearDown() {
		ControlCommands.setRestartSystem(false);
	}

	private Activity open() {
		Activity activity = Robolectric.buildActivity(ActivityVipCallsEnglish.class).setup().get();
		// Runs work the activity posted during setup, so views and service starts are in their
		// final state before a test inspects them.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	private List<Intent> startedServices() {
		List<Intent> started = new ArrayList<Intent>();
		// getNextStartedService removes each intent it returns, so the loop ends at null and a
		// later call sees only starts made since this one.
		for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null;) {
			started.add(intent);
		}
		return started;
	}

	/** The service restarted with "start" and the widget service asked to redraw. */
	private void assertServiceAndWidgetsUpdated() {
		// Index 0 must be the call service and index 1 the widget service, so the order of the two
		// starts matters; a third start is ignored, and fewer than two throws
		// IndexOutOfBoundsException.
		List<Intent> started = startedServices();
		assertEquals(VipCallServiceEnglish.class.getName(), started.get(0).getComponent().getClassName());
		assertEquals("start", started.get(0).getStringExtra("action"));
		assertEquals(VipCallsWidgetServiceEnglish.class.getName(), started.get(1).getComponent().getClassName());
	}

	private static int checked(Activity activity, int groupId) {
		return ((SegmentedRadioGroup) activity.findViewById(groupId)).getCheckedRadioButtonId();
	}

	@Test
	public void launcherOpensMainScreen() {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		// Resolving through the package manager checks the manifest's launcher entry itself, not
		// just that the class can be built.
		String name = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0).activityInfo.name;
		assertEquals(ActivityVipCallsEnglish.class.getName(), name);
		Activity activity = Robolectric.buildActivity(ActivityVipCallsEnglish.class, launcher).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		// Every segmented group, including on/off, must hold exactly two children: its on and its
		// off button.
		for (int id : new int[] { R.id.SegmentedRadioGroupOnOfId, R.id.SegmentedRadioGroupNotificationId, R.id.SegmentedRadioGroupForceId,
				R.id.SegmentedRadioGroupSmsId, R.id.SegmentedRadioGroupUnknowns }) {
			assertEquals(2, ((SegmentedRadioGroup) activity.findViewById(id)).getChildCount());
		}
		LinearLayout buttons = (LinearLayout) activity.findViewById(R.id.LinearLayoutGroupButtons);
		assertEquals(3, buttons.getChildCount());
		assertEquals("Contacts", ((Button) buttons.getChildAt(0)).getText().toString());
		assertEquals("VIP contacts", ((Button) buttons.getChildAt(1)).getText().toString());
		assertEquals("Settings", ((Button) buttons.getChildAt(2)).getText().toString());
		assertNotNull(((SeekBar) activity.findViewById(R.id.SeekBarVipCallsVolumeId)));
	}

	@Test
	public void togglesShowTheStoredSettingsAndStoreEachChoice() {
		// commit writes synchronously, so the values are stored before open() reads them; mixing
		// true and false means each group can only match by reading its own key.
		preferences.edit().putBoolean("enabled", true).putBoolean("vipCallsNotification", false).putBoolean("forceRingtone", false)
				.putBoolean("enabledForSms", false).putBoolean("enabledForUnknown", true).commit();
		Activity activity = open();
		assertEquals(R.id.RadioButtonVipOn, checked(activity, R.id.SegmentedRadioGroupOnOfId));
		assertEquals(R.id.RadioButtonNotificationOff, checked(activity, R.id.SegmentedRadioGroupNotificationId));
		assertEquals(R.id.RadioButtonForceOff, checked(activity, R.id.SegmentedRadioGroupForceId));
		assertEquals(R.id.RadioButtonSmsOff, checked(activity, R.id.SegmentedRadioGroupSmsId));
		assertEquals(R.id.RadioButtonUnknownOn, checked(activity, R.id.SegmentedRadioGroupUnknowns));
		// Drains the starts made while opening, so the first assertServiceAndWidgetsUpdated in the
		// loop sees only what the click started.
		startedServices();

		int[][] choices = { { R.id.RadioButtonNotificationOn }, { R.id.RadioButtonForceOn }, { R.id.RadioButtonSmsOn }, { R.id.RadioButtonUnknownOff } };
		String[] keys = { "vipCallsNotification", "forceRingtone", "enabledForSms", "enabledForUnknown" };
		boolean[] values = { true, true, true, false };
		for (int i = 0; i < keys.length; i++) {
			activity.findViewById(choices[i][0]).performClick();
			// The default is the opposite of the expected value, so a key that was never written
			// fails; for enabledForUnknown the expected value is false and the default is true, so
			// only a stored false passes. The key is the failure message.
			assertEquals(keys[i], values[i], preferences.getBoolean(keys[i], !values[i]));
			assertServiceAndWidgetsUpdated();
		}

		// Turning VIP calls off must store false, restart the service and widgets, and hide all
		// four dependent groups; turning it on shows them again.
		activity.findViewById(R.id.RadioButtonVipOff).performClick();
		assertFalse(preferences.getBoolean("enabled", true));
		assertServiceAndWidgetsUpdated();
		for (int id : DEPENDANTS) {
			assertEquals(View.GONE, activity.findViewById(id).getVisibility());
		}
		activity.findViewById(R.id.RadioButtonVipOn).performClick();
		for (int id : DEPENDANTS) {
			assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
		}
	}

	@Test
	public void volumeBarOpensAtTheStoredVolumeAndStoresAndPlaysANewOne() {
		Activity activity = open();
		SeekBar seekBar = (SeekBar) activity.findViewById(R.id.SeekBarVipCallsVolumeId);
		// Nothing is stored for vipCallsVolume, so 80 is the value the bar opens at by default,
		// and opening must not show any toast.
		assertEquals(80, seekBar.getProgress());
		assertEquals(0, ShadowToast.shownToastCount());
		// setProgress from code still reaches the bar's listener, which stores 40 and plays the
		// tone; the test expects the fallback-tone toast to follow.
		seekBar.setProgress(40);
		assertEquals(40, preferences.getInt("vipCallsVolume", 0));
		assertEquals("No default rigtone found so we are using simple tone!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void buttonsOpenTheContactAndSettingsScreens() {
		Activity activity = open();
		LinearLayout buttons = (LinearLayout) activity.findViewById(R.id.LinearLayoutGroupButtons);
		// The first two buttons open the same contacts activity; only the vip extra tells them
		// apart, and it is true only for index 1.
		Class<?>[] screens = { ActivityShowContactsEnglish.class, ActivityShowContactsEnglish.class, ActivitySettingsVipEnglish.class };
		for (int i = 0; i < 3; i++) {
			Button button = (Button) buttons.getChildAt(i);
			// Index 1 of getCompoundDrawables is the drawable above the text.
			Drawable icon = button.getCompoundDrawables()[1];
			assertEquals(R.drawable.defaulticon, shadowOf(icon).getCreatedFromResId());
			button.performClick();
			// getNextStartedActivity removes the intent it returns, so each pass sees only its own
			// click's intent.
			Intent started = shadowOf(activity).getNextStartedActivity();
			assertEquals(screens[i].getName(), started.getComponent().getClassName());
			assertEquals(i == 1, started.getBooleanExtra("vip", false));
		}
	}

	@Test
	public void menuHasItsFiveEntriesAndEachRuns() {
		Activity activity = open();
		// The menu is filled by calling onCreateOptionsMenu directly, so its items can be selected
		// without an action bar or menu key.
		RoboMenu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		String[] titles = { "Change status", "Change status for unknown", "Choose VIP contacts", "View VIP contacts", "Exit" };
		assertEquals(titles.length, menu.size());
		for (int i = 0; i < titles.length; i++) {
			assertEquals(titles[i], menu.getItem(i).getTitle().toString());
			// Each item's order must be greater than the one before, so the menu shows the entries
			// in the order of titles.
			assertTrue(i == 0 || menu.getItem(i).getOrder() > menu.getItem(i - 1).getOrder());
		}

		// From the state open() left, the first item must set enabled to true and move the on/off
		// group to on; the second does the same for enabledForUnknown.
		activity.onOptionsItemSelected(menu.getItem(0));
		assertTrue(preferences.getBoolean("enabled", false));
		assertEquals(R.id.RadioButtonVipOn, checked(activity, R.id.SegmentedRadioGroupOnOfId));
		activity.onOptionsItemSelected(menu.getItem(1));
		assertTrue(preferences.getBoolean("enabledForUnknown", false));
		assertEquals(R.id.RadioButtonUnknownOn, checked(activity, R.id.SegmentedRadioGroupUnknowns));

		// Both contact items start the contacts screen; the vip extra is false for choosing and
		// true for viewing VIP contacts.
		activity.onOptionsItemSelected(menu.getItem(2));
		assertFalse(shadowOf(activity).getNextStartedActivity().getBooleanExtra("vip", false));
		activity.onOptionsItemSelected(menu.getItem(3));
		assertTrue(shadowOf(activity).getNextStartedActivity().getBooleanExtra("vip", false));
		MenuItem exit = menu.getItem(4);
		activity.onOptionsItemSelected(exit);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void settingsScreenChangesTheLookAndTheMainScreenRestartsInIt() {
		// The controller is kept so the same main activity can be paused, stopped and later
		// restarted after the settings screen has run.
		ActivityController<ActivityVipCallsEnglish> mainController = Robolectric.buildActivity(ActivityVipCallsEnglish.class).setup();
		ActivityVipCallsEnglish main = mainController.get();
		// With nothing stored, the main screen uses Theme1.
		assertEquals(R.style.Theme1, main.getThemeResId());
		mainController.pause().stop();

		Activity settings = Robolectric.buildActivity(ActivitySettingsVipEnglish.class).setup().get();
		ActionBar actionBar = (ActionBar) settings.findViewById(R.id.ActionBarTitle);
		ArrayList<View> found = new ArrayList<View>();
		// Exactly one view in the settings action bar must carry the title text.
		actionBar.findViewsWithText(found, "VIP Calls", View.FIND_VIEWS_WITH_TEXT);
		assertEquals(1, found.size());
		found.clear();
		// The home action is found by its content description, which is the main activity's class
		// name; it must reopen the main screen with FLAG_ACTIVITY_CLEAR_TOP.
		actionBar.findViewsWithText(found, ActivityVipCallsEnglish.class.getName(), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
		found.get(0).performClick();
		Intent home = shadowOf(settings).getNextStartedActivity();
		assertEquals(ActivityVipCallsEnglish.class.getName(), home.getComponent().getClassName());
		assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

		// After this click on the settings screen, restarting the stopped main activity must make
		// it finish and start itself again, and a screen built from that intent must use Theme3.
		settings.findViewById(3).performClick();
		mainController.restart();
		assertTrue(main.isFinishing());
		Intent again = shadowOf(main).getNextStartedActivity();
		assertEquals(R.style.Theme3, Robolectric.buildActivity(ActivityVipCallsEnglish.class, again).setup().get().getThemeResId());
	}
}
