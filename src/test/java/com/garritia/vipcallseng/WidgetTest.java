/*
 * Tests the on/off home-screen widget with widgets created through ShadowAppWidgetManager. After
 * each step, runStartedServices runs every service that step started, including ones those
 * services start in turn, until the queue is empty. picture then reads which drawable each
 * widget's rendered button was made from. The services and the test share the store from
 * ControlUtil, so the enabled flag decides the picture every widget shows.
 */
package com.garritia.vipcallseng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.ImageButton;

import com.garritia.vipcalls.control.ControlUtil;
import com.garritia.vipcm.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

	private Application app;
	private ShadowAppWidgetManager widgets;
	private SharedPreferences preferences;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		widgets = shadowOf(AppWidgetManager.getInstance(app));
		preferences = ControlUtil.getSharedPreferences(app);
	}

	/** Runs the services that were started, in order, until none is left; returns their names. */
	private List<String> runStartedServices() throws Exception {
		List<String> names = new ArrayList<String>();
		// Runs posted work first, so broadcasts and clicks have queued their service starts before
		// the loop polls.
		shadowOf(Looper.getMainLooper()).idle();
		for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null;) {
			String name = intent.getComponent().getClassName();
			names.add(name);
			// Each service is built with its own intent, created and sent one start; starts it
			// makes are queued and picked up because the loop polls again, and the idle lets its
			// posted work finish first.
			Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create().startCommand(0, 1);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return names;
	}

	private int picture(int widgetId) {
		ImageButton button = (ImageButton) widgets.getViewFor(widgetId).findViewById(R.id.ImageButtonVipCallsOnOffId);
		// The drawable's source resource id is compared with the on and off pictures.
		return shadowOf(button.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void tappingAWidgetFlipsVipCallsAndRedrawsEveryWidget() throws Exception {
		// Two widgets of the same provider, so a tap on one must redraw both; the first run draws
		// them off because nothing is stored.
		int[] ids = widgets.createWidgets(VipCallsWidgetEnglish.class, R.layout.vc_on_off, 2);
		runStartedServices();
		assertEquals(R.drawable.vision_vipcalls_widget_off, picture(ids[0]));

		// A tap on the first widget must turn VIP calls on, start the call service and switch both
		// pictures; the second widget's tap turns it off again and the first widget follows.
		widgets.getViewFor(ids[0]).findViewById(R.id.ImageButtonVipCallsOnOffId).performClick();
		List<String> started = runStartedServices();
		assertTrue(preferences.getBoolean("enabled", false));
		assertTrue(started.contains(VipCallServiceEnglish.class.getName()));
		assertEquals(R.drawable.vision_vipcalls_widget_on, picture(ids[0]));
		assertEquals(R.drawable.vision_vipcalls_widget_on, picture(ids[1]));

		widgets.getViewFor(ids[1]).findViewById(R.id.ImageButtonVipCallsOnOffId).performClick();
		runStartedServices();
		assertFalse(preferences.getBoolean("enabled", true));
		assertEquals(R.drawable.vision_vipcalls_widget_off, picture(ids[0]));
	}

	@Test
	public void appWidgetUpdateRedrawsWithTheStoredSetting() throws Exception {
		int id = widgets.createWidget(VipCallsWidgetEnglish.class, R.layout.vc_on_off);
		runStartedServices();
		// Writes the flag directly, without starting any service, so only the update broadcast
		// below can bring the picture up to date.
		ControlUtil.setEnableVipCalls(preferences, true);
		app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setClass(app, VipCallsWidgetEnglish.class)
				.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] { id }));
		runStartedServices();
		assertEquals(R.drawable.vision_vipcalls_widget_on, picture(id));
	}

	@Test
	public void aRestartWithoutAnIntentRedrawsEveryWidget() throws Exception {
		int id = widgets.createWidget(VipCallsWidgetEnglish.class, R.layout.vc_on_off);
		runStartedServices();
		ControlUtil.setEnableVipCalls(preferences, true);
		// A null intent, the form Android uses when it restarts a service, must still redraw every
		// widget from the stored setting.
		Robolectric.buildService(VipCallsWidgetServiceEnglish.class).create().get().onStartCommand(null, 0, 1);
		runStartedServices();
		assertEquals(R.drawable.vision_vipcalls_widget_on, picture(id));
	}
}
