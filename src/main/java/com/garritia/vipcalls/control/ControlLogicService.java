/*
 * Decides whether an incoming call or SMS may sound through silent or vibrate mode, then restores
 * that mode afterwards. The handle methods check the ringer mode and stored settings, then test
 * the number against the VIP list, or against the ControlDb numbers when unknown numbers count as
 * VIP. allow raises the volume and either plays a sound or switches the ringer to normal, saving
 * the old mode. stop puts the saved mode back and stops the sound. Each entry point also keeps the
 * service in the foreground with a notification, or removes it, according to the settings.
 */
package com.garritia.vipcalls.control;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.widget.Toast;

import com.garritia.vipcalls.AbstractVipCallService;
import com.garritia.vipcalls.db.ControlDb;
import com.garritia.vipcalls.db.ControlDbBase;
import com.garritia.vipcm.R;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class ControlLogicService {

	/**
	 * Floor for the stream volume; see setVolume.
	 */
	private static final int MIN_VOLUME = 8;
	/**
	 * Sentinel number the widget service and the main screen pass when they restart the service.
	 * The private handle ignores it.
	 */
	public static final String RESTART_SERVICE_NUMBER = "XXXXXXXXXXXXXXXXXXXXX";

	public static void handleSms(final Context context, String incomingNumber, AbstractVipCallService service, int icon) {
		ControlVipLog.log("handle sms real");
		// The notification is refreshed before any early return, so it follows the settings even
		// when nothing plays.
		handleNotification(context, service);
		AudioManager audioManager = getAudioManager(context);
		boolean isSilentVibrateMode = audioManager.getRingerMode() != AudioManager.RINGER_MODE_NORMAL;
		if (!isSilentVibrateMode) {
			ControlVipLog.log("not silent/vibrate mode");
			return;
		}

		ControlVipCalls controlVipCalls = new ControlVipCalls();
		controlVipCalls.init(context);
		controlVipCalls.migrate(context);
		if (!controlVipCalls.isEnnabledVipCalls()) {
			ControlVipLog.log("not enabled");
			return;
		}

		if (!controlVipCalls.isEnnabledVipSms()) {
			ControlVipLog.log("not enabled sms");
			return;
		}

		// handle repeats the ringer and enabled checks, then sounds with the SMS order of
		// fallbacks.
		handle(context, incomingNumber, true);
		
		// An SMS has no phone state to end it, so stop runs from a timer 10000 ms later, restoring
		// the saved ringer mode and stopping the ringtone.
		handleSmsStop(context);
	}

	private static void handleSmsStop(final Context context) {
		final Timer timer = new Timer();
		TimerTask timerTask = new TimerTask() {
			
			@Override
			public void run() {
				stop(context);
				// The timer holds only this task; cancelling it ends its thread.
				timer.cancel();
			}
		};
		
		timer.schedule(timerTask, 10000);
	}

	/**
	 * Call path: refresh the notification, then handle with isSms false.
	 */
	public static void handle(Context context, String incomingNumber, AbstractVipCallService service) {
		handleNotification(context, service);
		handle(context, incomingNumber, false);
	}

	public static void handle(Context context, String incomingNumber, boolean isSms) {
		AudioManager audioManager = getAudioManager(context);
		int ringerMode = audioManager.getRingerMode();
		boolean isSilentVibrateMode = ringerMode != AudioManager.RINGER_MODE_NORMAL;
		// In normal ringer mode the phone rings by itself, so nothing is changed.
		if (!isSilentVibrateMode) {
			ControlVipLog.log("not silent vibrate mode while handling");
		} else {

			ControlVipCalls controlVipCalls = new ControlVipCalls();
			controlVipCalls.init(context);
			controlVipCalls.migrate(context);
			if (controlVipCalls.isEnnabledVipCalls()) {
				handle(context, controlVipCalls, incomingNumber, ringerMode, isSms);
			}
		}
	}

	private static void handle(Context context, ControlVipCalls controlVipCalls, String incomingNumberInput,
			int ringerMode, boolean isSms) {
		
		// Restart requests from the widget service carry this marker and must not sound.
		if(incomingNumberInput != null && RESTART_SERVICE_NUMBER.equals(incomingNumberInput)) {
			return;
		}
		
		try {
			// Lookups use the fixed number, while the toasts show the number as it was received.
			String incomingNumber = ControlDbBase.fix(incomingNumberInput);

			// Unknown-number rule: a number absent from the ControlDb map is treated as VIP at
			// once. A number present there falls through to the VIP list check below.
			if (controlVipCalls.isEnabledVipCallsForUnknown()) {
				ControlDb controlDb = controlVipCalls.getControlDb();

				Map<String, String> numbers = controlDb.getNumbers(context);
				if (!numbers.containsKey(incomingNumber)) {
					allow(context, ringerMode, controlVipCalls, isSms);
					Toast.makeText(context, incomingNumberInput + context.getString(R.string.UNKNOWN_NUMBER_SO_I_THREAT_IT_AS_VIP), Toast.LENGTH_LONG).show();
					return;
				}
			}

			Map<String, String> numbers = controlVipCalls.getNumbers(context);
			if (numbers.containsKey(incomingNumber)) {
				allow(context, ringerMode, controlVipCalls, isSms);
				Toast.makeText(context, incomingNumberInput + context.getString(R.string.NUMBER_IS_VIP), Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(context, incomingNumberInput + context.getString(R.string.NUMBER_IS_NOT_VIP), Toast.LENGTH_LONG).show();
			}
		} catch (Exception e) {
			// Any failure is only logged, and the phone stays silent.
			ControlVipLog.log(context, e);
		}
	}

	private static AudioManager getAudioManager(Context context) {
		return (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
	}

	/**
	 * Always true, so stop always stops the ringtone.
	 */
	public static boolean isForceRingtone() {
		return true;
	}

	/**
	 * The volume is raised first. With forcing on, a sound plays and the ringer mode is untouched;
	 * otherwise the ringer is switched to normal and the earlier mode is saved so stop can restore
	 * it.
	 */
	private static void allow(Context context, int ringerMode, ControlVipCalls controlVipCalls, boolean isSms) {
		try {
			AudioManager audioManager = getAudioManager(context);
			setVolume(context, controlVipCalls, audioManager);
			
			if (controlVipCalls.isForceRingtone()) {
				if(isSms) {
					ControlLogicRingtone.playSmsRingtone(context);
				} else {
					ControlLogicRingtone.playRingtone(context);
				}
			} else {
				audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
				// ringerMode was read before the switch; only SILENT and VIBRATE are saved, so
				// stop has nothing to restore in any other case.
				if (ringerMode == AudioManager.RINGER_MODE_SILENT) {
					controlVipCalls.setLastRingtoneMode(EnumRingtoneMode.SILENT);
				} else if (ringerMode == AudioManager.RINGER_MODE_VIBRATE) {
					controlVipCalls.setLastRingtoneMode(EnumRingtoneMode.VIBRATE);
				}
			}
		} catch (Exception e) {
			ControlVipLog.log(context, e);
		}
	}
	
	/**
	 * Plays the SMS sound at the configured volume without the ringer, enabled or number checks,
	 * and without the stop timer.
	 */
	public static void testSmsTone(Context context, ControlVipCalls controlVipCalls) {
		try {
			AudioManager audioManager = getAudioManager(context);
			setVolume(context, controlVipCalls, audioManager);
			
					ControlLogicRingtone.playSmsRingtone(context);
					

		} catch (Exception e) {
			ControlVipLog.log(context, e);
		}
	}

	/**
	 * Maps the stored percentage onto the stream's range above MIN_VOLUME with integer arithmetic.
	 * For example, with max 15 and 50%, 8 + 7*50/100 gives 11, while 95 or more gives 15. With
	 * -50% the result is 8 - 3 = 5, which the clamp lifts to 8.
	 */
	private static void setVolume(Context context, ControlVipCalls controlVipCalls, AudioManager audioManager) {
		try {
			int volume = controlVipCalls.getVolume();
        	int streamType = getStreamType(controlVipCalls);
			int streamMaxVolume = audioManager.getStreamMaxVolume(streamType);
			
			ControlVipLog.log("volume percent " + volume);
			ControlVipLog.log("max volume " + streamMaxVolume);
			
			int streamVolume;
			
			if(volume >= 95) {
				streamVolume = streamMaxVolume;
			} else {
				streamVolume = MIN_VOLUME + (streamMaxVolume - MIN_VOLUME) * volume / 100;
			}
			
			ControlVipLog.log("vip volume " + streamVolume);

				if (streamVolume < MIN_VOLUME) {
					streamVolume = MIN_VOLUME;
				}
			ControlVipLog.log("adjusted vip volume " + streamVolume);
			
        	audioManager.setStreamVolume(streamType, streamVolume, 0);
		} catch (Exception e) {
			ControlVipLog.log(context, e);
			// Fallback when reading settings or the stream fails: the volume is set directly to 25
			// on the same stream.
			try {
				int streamType = getStreamType(controlVipCalls);
	        	audioManager.setStreamVolume(streamType, 25, 0);
			} catch (Exception e1) {
				ControlVipLog.log(context, e1);
			}
		}
		
	}

	/**
	 * The music stream when forcing a ringtone, matching the stream ControlLogicRingtone plays on;
	 * otherwise the ring stream.
	 */
	private static int getStreamType(ControlVipCalls controlVipCalls) {
		int ret;
        if(controlVipCalls.isForceRingtone()) {
			ret = AudioManager.STREAM_MUSIC;
        } else {
			ret = AudioManager.STREAM_RING;
        }
		return ret;
	}

	public static void stop(Context context, AbstractVipCallService service) {
		handleNotification(context, service);
		stop(context);

	}

	/**
	 * The foreground notification is kept only when VIP calls and the notification setting are
	 * both enabled. In every other case, including a failure to read settings before this point,
	 * stopForeground(true) removes it.
	 */
	private static void handleNotification(Context context, AbstractVipCallService service) {
		try {
			ControlVipCalls controlVipCalls = new ControlVipCalls();
			controlVipCalls.init(context);
			if (controlVipCalls.isEnnabledVipCalls()) {
				if (controlVipCalls.isEnabledNotification()) {
					startWithNotification(context, service);
				} else {
					service.stopForeground(true);
				}
			} else {
				service.stopForeground(true);
			}
		} catch (Exception e) {
			ControlVipLog.log(context, e);
		}
	}

	private static void startWithNotification(Context context, AbstractVipCallService service) {
		try {
			Intent notificationIntent = new Intent(context, service.getMainActivityClass());
			// A tap opens the main activity, reusing an instance already on top instead of
			// stacking a new one.
			notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			PendingIntent pendIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);

			Notification notice = new Notification(R.drawable.icon,
					context.getString(R.string.LISTENING_FOR_VIP_CALLS), System.currentTimeMillis());
			notice.setLatestEventInfo(context, context.getString(R.string.app_name),
					context.getString(R.string.LISTENING_FOR_VIP_CALLS), pendIntent);
			// FLAG_NO_CLEAR keeps the notice from being cleared by the user.
			notice.flags |= Notification.FLAG_NO_CLEAR;

			// A fixed id makes each call replace the same notification.
			service.startForeground(707909202, notice);
		} catch (Exception e) {
			ControlVipLog.log(context, e);
		}
	}

	public static void stop(Context context) {

		// The saved ringer mode is restored before the ringtone is stopped.
		makeItSilentVibrate(context);
		
		if (isForceRingtone()) {
			ControlLogicRingtone.stopPlaying(context);
		}
	}

	/**
	 * The saved mode is applied once and then cleared, so a second stop changes nothing. When a
	 * forced ringtone played, no mode was saved and the ringer stays as it is.
	 */
	private static void makeItSilentVibrate(Context context) {
		AudioManager audioManager = getAudioManager(context);
		
		ControlVipCalls controlVipCalls = new ControlVipCalls();
		controlVipCalls.init(context);
		EnumRingtoneMode lastRingtoneMode = controlVipCalls.getLastRingtoneMode();
		
		if(lastRingtoneMode == null) {
			// do nothing, we do not have info about past mode, so we do not change it
		} else if(lastRingtoneMode == EnumRingtoneMode.SILENT) {
			audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
			controlVipCalls.clearLastRingtoneMode();
		} else if(lastRingtoneMode == EnumRingtoneMode.VIBRATE) {
			audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
			controlVipCalls.clearLastRingtoneMode();
		}
	}

}
