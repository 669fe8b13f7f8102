/*
 * Robolectric tests of the VIP-calls feature from end to end. Each test sends the phone broadcast,
 * lets the app's receiver start VipCallServiceEnglish, and runs that service by hand. It then
 * checks the ringer mode, stream volume, toasts, foreground notification or stored preferences.
 * setUp fills a test contacts provider and stores the settings, and tests change settings between
 * broadcasts so that the service applies them on its next start.
 */
package com.garritia.vipcallseng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.garritia.vipcalls.control.ControlUtil;
import com.garritia.vipcalls.control.ControlVipCalls;
import com.garritia.vipcalls.db.Contact;

import host.ContactsProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Calls and SMS, each from the broadcast that the phone sends, through the receiver and the service
 * that the receiver starts.
 */
@RunWith(RobolectricTestRunner.class)
public class CallServiceTest {

	private Application app;
	private AudioManager audio;
	/**
	 * The app's settings controller; tests change it between broadcasts, and the next service
	 * start uses the new values.
	 */
	private ControlVipCalls settings;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// Registered before the inserts, since the inserts go through the application's content
		// resolver.
		ContactsProvider.register();
		// Ana's number is the VIP one, while Bob's is a known contact left non-VIP.
		ContactsProvider.insertContact(app.getContentResolver(), "Ana", "064 123 4567");
		ContactsProvider.insertContact(app.getContentResolver(), "Bob", "011 555 0100");
		audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		// Every test starts silent unless it changes the mode, so raising the mode and restoring
		// it both show up in the ringer mode.
		audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
		settings = new ControlVipCalls();
		settings.init(app);
		settings.setEnabled(true);
		// With the forced ringtone off, a VIP call only changes the ringer mode; the volume and
		// tone tests turn it on.
		settings.setForceRingrtoneVipCalls(false);
		saveVip("064 123 4567", true);
	}

	/**
	 * Only the phone and the VIP flag are filled in before saving.
	 */
	private void saveVip(String phone, boolean vip) {
		Contact contact = new Contact();
		contact.setPhone(phone);
		contact.setVip(vip);
		settings.saveContact(contact);
	}

	/** Sends the broadcast, then runs the service that the receiver started, found by its name. */
	private Service broadcast(Intent intent, String permission) throws Exception {
		// Only receivers that hold the given permission get the broadcast.
		app.sendBroadcast(intent, permission);
		// Idling the main looper runs the receivers, which start the service.
		shadowOf(Looper.getMainLooper()).idle();
		// Each call takes one started intent off the queue, so every broadcast must start a
		// service.
		Intent started = shadowOf(app).getNextStartedService();
		assertNotNull("no receiver started the service", started);
		// The name comes from resolving the intent through the package manager, so the check
		// covers the manifest entry and not just the intent.
		String name = app.getPackageManager().resolveService(started, 0).serviceInfo.name;
		assertEquals(VipCallServiceEnglish.class.getName(), name);
		// create and startCommand call onCreate and onStartCommand with flags 0 and start id 1, as
		// the system would after the receiver's start.
		Service service = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), started).create().startCommand(0, 1).get();
		// Idling again lets posted work, such as toasts and ringer changes, finish before the
		// asserts.
		shadowOf(Looper.getMainLooper()).idle();
		return service;
	}

	/**
	 * Sends the state as the SDK 35 phone does: without the number to apps holding
	 * READ_PHONE_STATE, then with it to apps that also hold READ_CALL_LOG.
	 */
	private Service phoneState(String state, String number) throws Exception {
		Intent intent = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
		intent.putExtra(TelephonyManager.EXTRA_STATE, state);
		// The first broadcast carries no number, and the service it starts is discarded.
		broadcast(intent, Manifest.permission.READ_PHONE_STATE);
		// The number is added after the first send, so only the second broadcast has it, and the
		// asserts see the state after both starts.
		intent.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number);
		return broadcast(intent, Manifest.permission.READ_CALL_LOG);
	}

	@Test
	public void vipCallRingsThroughSilentModeAndTheModeComesBackOnceWhenItEnds() throws Exception {
		// +381 64 1234567 must match the saved 064 123 4567, so numbers are matched despite the
		// country code and spacing.
		phoneState(TelephonyManager.EXTRA_STATE_RINGING, "+381 64 1234567");
		assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
		assertEquals("+381 64 1234567 is VIP", ShadowToast.getTextOfLatestToast());

		// Going idle after a VIP ring puts silent back.
		phoneState(TelephonyManager.EXTRA_STATE_IDLE, null);
		assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
		// The user then picks normal, and the next state change leaves it alone, so the restore
		// happens only once.
		audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
		phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK, null);
		assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
	}

	@Test
	public void callFromANumberThatIsNotVipStaysSilent() throws Exception {
		// Bob is a contact but not VIP, so the mode stays silent.
		phoneState(TelephonyManager.EXTRA_STATE_RINGING, "011 555 0100");
		assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
		assertEquals("011 555 0100 is not VIP", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void withUnknownTooOnlyNumbersMissingFromContactsCountAsVip() throws Exception {
		// With unknown numbers on, a contact still needs the VIP flag, while a number found in no
		// contact counts as VIP.
		settings.setUnknownOn(true);
		phoneState(TelephonyManager.EXTRA_STATE_RINGING, "011 555 0100");
		assertEquals("011 555 0100 is not VIP", ShadowToast.getTextOfLatestToast());
		assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());

		phoneState(TelephonyManager.EXTRA_STATE_RINGING, "099 777 8888");
		assertEquals("099 777 8888 is unknown, so it is treated as VIP", ShadowToast.getTextOfLatestToast());
		assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
	}

	@Test
	public void inNormalRingerModeNothingChanges() throws Exception {
		// Starting in normal mode with ring volume 3, a VIP call shows no toast and changes
		// neither the volume nor the mode.
		audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
		audio.setStreamVolume(AudioManager.STREAM_RING, 3, 0);
		phoneState(TelephonyManager.EXTRA_STATE_RINGING, "064 123 4567");
		assertEquals(0, ShadowToast.shownToastCount());
		assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_RING));
		phoneState(TelephonyManager.EXTRA_STATE_IDLE, null);
		assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
	}

	@Test
	public void vipSmsSoundsAndTheSilentModeComesBackTenSecondsLater() throws Exception {
		// Starts in vibrate to check that the restore returns the mode it found, not silent.
		audio.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
		// pdus is an array with one raw PDU per message part.
		Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED");
		// GSM SMS-DELIVER from +381641234567 ("Hi")
		sms.putExtra("pdus", new Object[] { hex("00040C918361143254760000622161900000000" + "2C834") });
		// An SMS goes through broadcast directly, since there is no phone state to send.
		broadcast(sms, Manifest.permission.RECEIVE_SMS);
		assertEquals("+381641234567 is VIP", ShadowToast.getTextOfLatestToast());
		assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
		// These waits use real time, so this test runs for 8 to 18 seconds; at 8 seconds the mode
		// must still be normal.
		Thread.sleep(8000);
		assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
		// Polls every 50 ms for up to 10 more seconds and stops as soon as vibrate is back, so the
		// restore is expected about ten seconds after the SMS.
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end && audio.getRingerMode() != AudioManager.RINGER_MODE_VIBRATE;) {
			Thread.sleep(50);
		}
		assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
	}

	/**
	 * Turns each pair of hex digits into a byte: "0A" gives 10, and "FF" gives 255, which the byte
	 * cast stores as -1. The length is halved, so an odd last digit is dropped.
	 */
	private static byte[] hex(String text) {
		byte[] bytes = new byte[text.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
		}
		return bytes;
	}

	@Test
	public void serviceListensInTheForegroundWhileVipCallsAndTheNotificationAreOn() throws Exception {
		// Any state start, even idle, brings the service to the foreground while the notification
		// is enabled.
		Service service = phoneState(TelephonyManager.EXTRA_STATE_IDLE, null);
		Notification notification = shadowOf(service).getLastForegroundNotification();
		assertEquals("Listening for VIP calls", notification.tickerText.toString());
		// The notification's content intent must open ActivityVipCallsEnglish.
		Intent open = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(ActivityVipCallsEnglish.class.getName(), open.getComponent().getClassName());

		// After the notification is switched off, the next start must leave the foreground and
		// post no notification.
		settings.setEnabledNotification(false);
		service = phoneState(TelephonyManager.EXTRA_STATE_IDLE, null);
		assertTrue(shadowOf(service).isForegroundStopped());
		assertNull(shadowOf(service).getLastForegroundNotification());
	}

	@Test
	public void settingsOfAnEarlierVersionMigrateOnce() throws Exception {
		// Clears the preferences and writes only the earlier keys: enabled, and CONTACT_ plus a
		// contact id.
		SharedPreferences preferences = ControlUtil.getSharedPreferences(app);
		preferences.edit().clear().putBoolean("enabled", true).commit();
		// insertContact returns the contact id, and this contact has two numbers.
		long bob = ContactsProvider.insertContact(app.getContentResolver(), "Bob Two", "021 444 5555", "021 444 6666");
		preferences.edit().putBoolean("CONTACT_" + bob, true).commit();

		// Ringing from the second number counts as VIP. The migration writes a NUMBER_ key for
		// each number, the joined list with --- around each entry, and the migrated flag.
		phoneState(TelephonyManager.EXTRA_STATE_RINGING, "021 444 6666");
		assertEquals("021 444 6666 is VIP", ShadowToast.getTextOfLatestToast());
		assertTrue(preferences.getBoolean("NUMBER_021 444 5555", false));
		assertEquals("---021 444 5555---021 444 6666---", preferences.getString("vipCallsNumbers", null));
		assertTrue(preferences.getBoolean("migrated", false));

		// After re-initialising, clearing one number must stick, so the old CONTACT_ key is not
		// migrated again.
		settings.init(app);
		saveVip("021 444 6666", false);
		phoneState(TelephonyManager.EXTRA_STATE_RINGING, "021 444 6666");
		assertEquals("021 444 6666 is not VIP", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void volumePercentMapsToTheStream() throws Exception {
		settings.setForceRingrtoneVipCalls(true);
		// The asserted music-stream levels pin the mapping: 95 percent gives 15, 50 gives 11, and
		// 0 still gives 8, not silence.
		settings.setVolume(95);
		phoneState(TelephonyManager.EXTRA_STATE_RINGING, "064 123 4567");
		assertEquals(15, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		settings.setVolume(50);
		phoneState(TelephonyManager.EXTRA_STATE_RINGING, "064 123 4567");
		assertEquals(11, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		settings.setVolume(0);
		phoneState(TelephonyManager.EXTRA_STATE_RINGING, "064 123 4567");
		assertEquals(8, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	@Test
	public void forcedRingtoneFallsBackToAToneWhereThePlatformHasNoDefaultRingtone() throws Exception {
		settings.setForceRingrtoneVipCalls(true);
		phoneState(TelephonyManager.EXTRA_STATE_RINGING, "064 123 4567");
		// With the forced ringtone on, the ringer mode is left silent.
		assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
		// showedToast searches all toasts, which is needed because the VIP toast follows the
		// fallback toast and is the latest one.
		assertTrue(ShadowToast.showedToast("No default rigtone found so we are using simple tone!"));
		assertEquals("064 123 4567 is VIP", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void widgetSentinelNumberRingsNothing() throws Exception {
		// Unknown numbers count as VIP here, yet the start made by the widget must show no toast
		// and leave the mode silent.
		settings.setUnknownOn(true);
		Robolectric.buildService(VipCallsWidgetServiceEnglish.class, new Intent().putExtra("VipCallsAction", "VIP_CALLS_ON"))
				.create().startCommand(0, 1);
		Intent started = shadowOf(app).getNextStartedService();
		assertNotNull("the widget service started no service", started);
		// The intent that the widget service started is run directly, without broadcast(), since
		// no receiver is involved.
		Robolectric.buildService(VipCallServiceEnglish.class, started).create().startCommand(0, 1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, ShadowToast.shownToastCount());
		assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
	}
}
