/*
 * Started service that acts on the extras of each start intent, while ControlLogicService does the
 * actual work on this service. An SMS flag leads to handleSms, an ACTION equal to START leads to
 * start with the incoming number, and anything else leads to stop. Destroying the service stops
 * ringtone playback. Subclasses provide the icon and the main activity class.
 */
package com.garritia.vipcalls;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.garritia.vipcalls.commands.ConstAll;
import com.garritia.vipcalls.control.ControlLogicRingtone;
import com.garritia.vipcalls.control.ControlLogicService;
import com.garritia.vipcalls.control.ControlVipLog;

public abstract class AbstractVipCallService extends Service {


	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not offered; the service is only driven through start intents.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);

		ControlVipLog.log("Started service onstart");

		// An intent that is null or has no extras is ignored, and nothing is started or stopped.
		if (intent != null) {
			Bundle extras = intent.getExtras();

			if (extras != null) {

				String action = extras.getString(ConstAll.ACTION);

				boolean receiveSms = extras.getBoolean(ConstAll.RECEIVE_SMS, false);

				// The SMS flag is checked first, so it wins over ACTION: an intent with
				// RECEIVE_SMS true and ACTION START is handled as an SMS.
				if (receiveSms) {
					ControlVipLog.log("handle sms");
					String incomingNumber = extras.getString(ConstAll.INCOMING_NUMBER);
					handleSms(this, incomingNumber);
				} else if (ConstAll.START.equals(action)) {
					ControlVipLog.log("handle start call");

					String incomingNumber = extras.getString(ConstAll.INCOMING_NUMBER);
					start(this, incomingNumber);

				} else {
					ControlVipLog.log("handle stop sms/call");
					stop(this);
				}
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Makes sure a ringtone started by this service does not keep playing after it is gone.
		ControlLogicRingtone.stopPlaying(this);
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	public void start(final Context context, String incomingNumber) {
		ControlLogicService.handle(context, incomingNumber, this);
	}

	public void stop(final Context context) {
		ControlLogicService.stop(context, this);
	}

	public void handleSms(final Context context, String incomingNumber) {

		// The icon comes from the subclass and is passed on with the SMS.
		int icon = getIcon();

		ControlLogicService.handleSms(context, incomingNumber, this,
				icon);
	}

	public abstract int getIcon();

	public abstract Class<? extends Activity> getMainActivityClass();

}
