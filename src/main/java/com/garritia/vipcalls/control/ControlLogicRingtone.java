/*
 * Plays and stops one system sound at a time through a single static Ringtone shared by every
 * caller. Calls try the default ringtone, then the alarm, then the notification sound; SMS tries
 * notification, alarm, then ringtone. If none resolves, a toast is shown and a generated tone
 * plays instead. Each play first stops whatever the field held.
 */
package com.garritia.vipcalls.control;

import android.content.Context;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.Settings;
import android.widget.Toast;

public class ControlLogicRingtone {

	/**
	 * Most recent Ringtone, kept so that stopPlaying can stop it; null until the first play, then
	 * replaced by each lookup.
	 */
	private static Ringtone ringtone;

	public static void playRingtone(Context context) {
		// Stopping first matters because the field is about to be overwritten, which would leave
		// any older Ringtone playing with no reference left to stop it.
		stopPlaying(context);
		Uri defaultUri = Settings.System.DEFAULT_RINGTONE_URI;
		ringtone = RingtoneManager.getRingtone(context, defaultUri);
		if(ringtone != null) {
			ControlVipLog.log("playing phone ringtone for call");
			playRingtone();
		} else {
			defaultUri = Settings.System.DEFAULT_ALARM_ALERT_URI;
			ringtone = RingtoneManager.getRingtone(context, defaultUri);
			if(ringtone != null) {
				ControlVipLog.log("playing alert ringtone for call");
				playRingtone();
			} else {
				defaultUri = Settings.System.DEFAULT_NOTIFICATION_URI;
				ringtone = RingtoneManager.getRingtone(context, defaultUri);
				if(ringtone != null) {
					ControlVipLog.log("playing sms ringtone for call");
					playRingtone();
				} else {
					Toast.makeText(context, "No default rigtone found so we are using simple tone!", Toast.LENGTH_LONG).show();
					// The generated tone is not stored in the field, so stopPlaying cannot cut it
					// short; ControlPhoneTone runs four seconds.
					new ControlPhoneTone().playSoundForRingtone();
				}
			}
		}
	}
	
	public static void playSmsRingtone(Context context) {
		stopPlaying(context);
		Uri defaultUri = Settings.System.DEFAULT_NOTIFICATION_URI;
		ringtone = RingtoneManager.getRingtone(context, defaultUri);
		if(ringtone != null) {
			ControlVipLog.log("playing sms ringtone for sms");
			playRingtone();
		} else {
			defaultUri = Settings.System.DEFAULT_ALARM_ALERT_URI;
			ringtone = RingtoneManager.getRingtone(context, defaultUri);
			if(ringtone != null) {
				ControlVipLog.log("playing alert ringtone for sms");
				playRingtone();
			} else {
				defaultUri = Settings.System.DEFAULT_RINGTONE_URI;
				ringtone = RingtoneManager.getRingtone(context, defaultUri);
				if(ringtone != null) {
					ControlVipLog.log("playing phone ringtone for sms");
					playRingtone();
				} else {
					Toast.makeText(context, "No default rigtone found so we are using simple tone!", Toast.LENGTH_LONG).show();
					new ControlSmsTone().playSoundForRingtone();
				}
			}
		}
	}

	/**
	 * Uses STREAM_MUSIC, the stream whose volume ControlLogicService sets when forcing a ringtone;
	 * any failure is swallowed silently.
	 */
	public static void playRingtone() {
		try {
			ringtone.setStreamType(AudioManager.STREAM_MUSIC);
			ringtone.play();
		} catch (Exception e) {
		}
	}

	public static void stopPlaying(Context context) {
		if (ringtone != null) {
			try {
				ringtone.stop();
			} catch (Exception e) {
			}
		}
	}

}
