/*
 * Tests the shared ad and app-wall code that the main screen reaches while building its views and
 * through the action bar's walls button. Configuration lives in static fields of
 * ControlConfigApps, in the ControlCustomFactory and ControlCustomFactoryComplex singletons and in
 * the AppBrain settings map. Tests set it before open(), because the screen reads it while
 * building. Results are read from started intents, the latest popup window, toasts and log lines
 * tagged ControlAnalytics. tearDown writes every one of these values back, since static state
 * outlives a test.
 */
package com.garritia.vipcallseng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.appbrain.AppBrain;
import com.garritia.android.core.adds.ControlAds;
import com.garritia.android.core.adds.ControlAppWall;
import com.garritia.android.core.adds.ControlSettingsOnline;
import com.garritia.vipcm.R;
import com.tallarix.android.custom.ControlCustomFactory;
import com.tallarix.android.custom.ControlCustomFactoryComplex;
import com.tallarix.android.system.ControlWallsAndMarket;
import com.tallarix.android.util.ControlConfigApps;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The framework parts every screen reaches through addCommon and the action bar's walls button.
 */
@RunWith(RobolectricTestRunner.class)
public class WallsAndAdsTest {

	/**
	 * Every settings key any test puts; tearDown clears exactly these, so a new key must be added
	 * here or its value leaks into later tests.
	 */
	private static final String[] SETTINGS = { "showonexit", "lburl", "fburl", "amid", "madid", "flid", "bsid", "colour" };

	@After
	public void tearDown() {
		// Restores the starting configuration: only the AppBrain wall on, every id and URL null,
		// ads allowed and online settings available.
		ControlConfigApps.showAppBrain = true;
		ControlConfigApps.showEverBadge = false;
		ControlConfigApps.showLeadBolt = false;
		ControlConfigApps.tap4TapId = null;
		ControlConfigApps.facebookPageUrl = null;
		ControlConfigApps.everBadgeUrl = null;
		ControlCustomFactory.getInstance().erp = false;
		ControlCustomFactoryComplex.getInstance().leadBoltWallUrl = null;
		for (String key : SETTINGS) {
			AppBrain.getSettings().put(key, null);
		}
		AppBrain.getSettings().setAvailable(true);
	}

	private static Activity open() {
		Activity activity = Robolectric.buildActivity(ActivityVipCallsEnglish.class).setup().visible().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/**
	 * The log keeps every line of the current test, so contains checks whether an event happened
	 * at any point so far, not whether it was the latest.
	 */
	private static List<String> events() {
		List<String> events = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ControlAnalytics")) {
			events.add(item.msg);
		}
		return events;
	}

	/**
	 * Takes the first view whose content description matches; it throws IndexOutOfBoundsException
	 * if none does.
	 */
	private static View withDescription(Activity activity, String description) {
		ArrayList<View> found = new ArrayList<View>();
		activity.getWindow().getDecorView().findViewsWithText(found, description, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
		return found.get(0);
	}

	private static ViewGroup openWalls(Activity activity) {
		withDescription(activity, "walls").performClick();
		// The click shows the walls list as a popup; the application's latest popup is taken to be
		// that one, so each call reads the list just opened.
		return (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	/**
	 * Removes the next started activity and requires it to be a view intent, returning the address
	 * it opens.
	 */
	private static String openedUrl(Activity activity) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		return intent.getDataString();
	}

	@Test
	public void actionBarHomeStartsTheMainScreenAndWallsListRunsEachWall() {
		// Turns on all four walls, so the list must hold four entries in the fixed order checked
		// below.
		ControlConfigApps.tap4TapId = "t4t";
		ControlConfigApps.showEverBadge = true;
		ControlConfigApps.everBadgeUrl = "https://everbadge.example/wall";
		ControlConfigApps.showLeadBolt = true;
		ControlCustomFactoryComplex.getInstance().leadBoltWallUrl = "https://leadbolt.example/wall";
		Activity activity = open();

		withDescription(activity, ActivityVipCallsEnglish.class.getName()).performClick();
		Intent home = shadowOf(activity).getNextStartedActivity();
		assertEquals(ActivityVipCallsEnglish.class.getName(), home.getComponent().getClassName());
		assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

		ViewGroup walls = openWalls(activity);
		List<String> labels = new ArrayList<String>();
		for (int i = 0; i < walls.getChildCount(); i++) {
			labels.add(((TextView) walls.getChildAt(i)).getText().toString());
		}
		assertEquals(Arrays.asList("AppBrain Applications", "Tap4Tap Applications", "Everbadge Applications", "LeadBolt Applications"), labels);
		walls.getChildAt(0).performClick();
		assertTrue(events().contains("appbrainshow"));
		// A fresh popup is opened before each later click, so every entry is clicked on a newly
		// built list.
		openWalls(activity).getChildAt(1).performClick();
		assertTrue(events().contains("tap4tapwall"));
		openWalls(activity).getChildAt(2).performClick();
		assertEquals("https://everbadge.example/wall", openedUrl(activity));
		openWalls(activity).getChildAt(3).performClick();
		assertEquals("https://leadbolt.example/wall", openedUrl(activity));
	}

	@Test
	public void wallsListPositionsFollowTheEnabledWalls() {
		// With AppBrain off and no Tap4Tap id, only the Everbadge and LeadBolt entries remain;
		// index 1 must then open the LeadBolt address, so clicks map to what is shown, not to
		// fixed positions.
		ControlConfigApps.showAppBrain = false;
		ControlConfigApps.showEverBadge = true;
		ControlConfigApps.everBadgeUrl = "https://everbadge.example/wall";
		ControlConfigApps.showLeadBolt = true;
		ControlCustomFactoryComplex.getInstance().leadBoltWallUrl = "https://leadbolt.example/wall";
		Activity activity = open();
		ViewGroup walls = openWalls(activity);
		assertEquals(2, walls.getChildCount());
		walls.getChildAt(1).performClick();
		assertEquals("https://leadbolt.example/wall", openedUrl(activity));
	}

	@Test
	public void rateOpensTheStorePageAndShareSendsTheChooser() {
		Activity activity = open();
		TextView rate = (TextView) activity.findViewById(R.id.ButtonMainMarket);
		assertEquals("Like it? Rate it.", rate.getText().toString());
		rate.performClick();
		// The store address is built from the application's package name.
		assertEquals("market://details?id=com.garritia.vipcallseng", openedUrl(activity));

		TextView share = (TextView) activity.findViewById(R.id.ButtonMainShare);
		assertEquals(View.VISIBLE, share.getVisibility());
		assertEquals("Share with others \"VIP Calls\"", share.getText().toString());
		share.performClick();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("com.garritia.vipcallseng"));
	}

	@Test
	public void withAFacebookPageOneOfFacebookOrShareShowsAndFacebookOpensThePage() {
		ControlConfigApps.facebookPageUrl = "https://facebook.example/vipcalls";
		// When a page address is configured, one opening shows share and the other hides it, and
		// which one varies from opening to opening; the loop opens up to 40 times until the page
		// button shows. The exactly-one check holds on every opening.
		for (int tries = 0; tries < 40; tries++) {
			Activity activity = open();
			View facebook = activity.findViewById(R.id.ButtonMainFacebook);
			boolean share = activity.findViewById(R.id.ButtonMainShare).getVisibility() == View.VISIBLE;
			assertTrue(share != (facebook.getVisibility() == View.VISIBLE));
			if (!share) {
				facebook.performClick();
				assertEquals("https://facebook.example/vipcalls", openedUrl(activity));
				return;
			}
		}
		throw new AssertionError("the Facebook button never showed");
	}

	@Test
	public void applicationsButtonsShowWhenConfiguredAndRunTheirWall() {
		// LeadBolt stays off, so its button must be GONE, while the AppBrain button shows because
		// showAppBrain keeps its default true.
		ControlConfigApps.showEverBadge = true;
		ControlConfigApps.everBadgeUrl = "https://everbadge.example/wall";
		Activity activity = open();
		View appBrain = activity.findViewById(R.id.ButtonAppbrainApps);
		assertEquals(View.VISIBLE, appBrain.getVisibility());
		appBrain.performClick();
		assertTrue(events().contains("appbrainshow"));
		activity.findViewById(R.id.ButtonEverbadgeApps).performClick();
		assertEquals("https://everbadge.example/wall", openedUrl(activity));
		assertEquals(View.GONE, activity.findViewById(R.id.ButtonLeadboltApps).getVisibility());
	}

	@Test
	public void withLeadBoltAndEverbadgeExactlyOneShows() {
		ControlConfigApps.showEverBadge = true;
		ControlConfigApps.showLeadBolt = true;
		ControlCustomFactoryComplex.getInstance().leadBoltWallUrl = "https://leadbolt.example/wall";
		boolean[] seen = new boolean[2];
		// Stops once both buttons have been seen; the final assertion needs each to appear within
		// 40 openings, and a shown LeadBolt button must open its address.
		for (int tries = 0; tries < 40 && !(seen[0] && seen[1]); tries++) {
			Activity activity = open();
			boolean leadBolt = activity.findViewById(R.id.ButtonLeadboltApps).getVisibility() == View.VISIBLE;
			assertTrue(leadBolt != (activity.findViewById(R.id.ButtonEverbadgeApps).getVisibility() == View.VISIBLE));
			// Slot 0 records the LeadBolt button, slot 1 the Everbadge one.
			seen[leadBolt ? 0 : 1] = true;
			if (leadBolt) {
				activity.findViewById(R.id.ButtonLeadboltApps).performClick();
				assertEquals("https://leadbolt.example/wall", openedUrl(activity));
			}
		}
		assertTrue(seen[0] && seen[1]);
	}

	@Test
	public void adGoesIntoTheAdLayoutAsTheCustomViewOrTheAdMobView() {
		Activity activity = open();
		LinearLayout ads = (LinearLayout) activity.findViewById(R.id.LinearLayoutSystemAdMob);
		// With no ad ids stored, the ad layout holds one wrapper whose first child is the custom
		// ad text view, and clicking it shows a toast.
		assertEquals(1, ads.getChildCount());
		View custom = ((ViewGroup) ads.getChildAt(0)).getChildAt(0);
		assertEquals("reklama", ((TextView) custom).getText().toString());
		custom.performClick();
		assertEquals("Prikazi reklamni link", ShadowToast.getTextOfLatestToast());

		// With amid stored, addAdMob adds an AdView; once madid is also stored, the second layout
		// gets the LinearLayoutAd view instead, so madid wins when both are present.
		AppBrain.getSettings().put("amid", "admob-id");
		LinearLayout more = new LinearLayout(activity);
		ControlAds.addAdMob(more, activity);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(more.getChildAt(0) instanceof com.google.ads.AdView);
		AppBrain.getSettings().put("madid", "madvertise-id");
		LinearLayout madvertise = new LinearLayout(activity);
		ControlAds.addAdMob(madvertise, activity);
		assertEquals(R.id.LinearLayoutAd, madvertise.getChildAt(0).getId());

		// With erp set, addAdMob adds nothing, and a null layout must not throw.
		ControlCustomFactory.getInstance().erp = true;
		LinearLayout none = new LinearLayout(activity);
		ControlAds.addAdMob(none, activity);
		ControlAds.addAdMob(null, activity);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, none.getChildCount());
	}

	@Test
	public void footerShowsWhereTheLayoutHasOne() {
		assertEquals(View.VISIBLE, open().findViewById(R.id.LinearLayoutSystemFooter).getVisibility());
	}

	@Test
	public void backAsksForTheInterstitialOnlyWhenTheOnlineSettingSaysYes() {
		Activity activity = open();
		// Back with no showonexit setting logs nothing, and once the setting says yes another key
		// still logs nothing; only back then logs appbrainmaybe.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(events().contains("appbrainmaybe"));
		AppBrain.getSettings().put("showonexit", "yes");
		activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		assertFalse(events().contains("appbrainmaybe"));
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(events().contains("appbrainmaybe"));
	}

	@Test
	public void onlineSettingsComeThroughTheAdsInstanceAndFailuresGiveNull() {
		Activity activity = open();
		AppBrain.getSettings().put("flid", "flurry-1");
		AppBrain.getSettings().put("bsid", "bugsense-2");
		AppBrain.getSettings().put("colour", "blue");
		assertEquals("flurry-1", ControlSettingsOnline.getSettingsValueFlurryId(activity));
		assertEquals("bugsense-2", ControlSettingsOnline.getSettingsValueBugSenseId(activity));
		assertEquals("blue", ControlSettingsOnline.getSettingsValue(activity, "colour"));
		// A missing key gives an empty string while settings are available; once unavailable,
		// every lookup gives null and isShowOnExitApp gives false.
		assertEquals("", ControlSettingsOnline.getSettingsValue(activity, "missing"));

		AppBrain.getSettings().setAvailable(false);
		assertNull(ControlSettingsOnline.getSettingsValue(activity, "colour"));
		assertNull(ControlAppWall.getLeadboltUrl(activity));
		assertNull(ControlAppWall.getAdMobId(activity));
		assertNull(ControlAppWall.getMadvertiseId(activity));
		assertNull(ControlAppWall.getShowOnExitApp(activity));
		assertFalse(ControlAppWall.isShowOnExitApp(activity));
	}

	@Test
	public void leadBoltShowsWhenConfiguredOrWhenAppBrainGivesItsUrl() {
		Activity activity = open();
		// LeadBolt shows when its config flag is set or when an lburl value is stored, but the
		// stored value only counts while showAppBrain is true.
		ControlConfigApps.showLeadBolt = true;
		assertTrue(ControlWallsAndMarket.isShowLeadBolt(activity));
		ControlConfigApps.showLeadBolt = false;
		assertFalse(ControlWallsAndMarket.isShowLeadBolt(activity));
		AppBrain.getSettings().put("lburl", "https://leadbolt.example/app");
		assertTrue(ControlWallsAndMarket.isShowLeadBolt(activity));
		ControlConfigApps.showAppBrain = false;
		assertFalse(ControlWallsAndMarket.isShowLeadBolt(activity));
	}

	@Test
	public void facebookPageOfTheConfigurationComesBeforeTheOnlineOne() {
		Activity activity = open();
		// With nothing set the address is empty, an fburl value is used next, a configured address
		// wins over it, and with AppBrain off and no configured address the result is null.
		assertEquals("", ControlAppWall.getFacebookPageUrl(activity));
		AppBrain.getSettings().put("fburl", "https://facebook.example/online");
		assertEquals("https://facebook.example/online", ControlAppWall.getFacebookPageUrl(activity));
		ControlConfigApps.facebookPageUrl = "https://facebook.example/config";
		assertEquals("https://facebook.example/config", ControlAppWall.getFacebookPageUrl(activity));
		ControlConfigApps.facebookPageUrl = null;
		ControlConfigApps.showAppBrain = false;
		assertNull(ControlAppWall.getFacebookPageUrl(activity));
	}
}
