/*
 * Routes two broadcasts to ControlLogicReciever, each with the subclass's service package and
 * class name. A phone state change goes to startStop, and the SMS-received action goes to
 * startStopForSms. Any other action is ignored.
 */
package com.garritia.vipcalls;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.garritia.vipcalls.commands.ConstAll;
import com.garritia.vipcalls.control.ControlLogicReciever;

public abstract class AbstractBroadcastReceiverVipCall extends BroadcastReceiver {

	public abstract String getServicePackageName();

	public abstract String getServiceFullClassName();

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(TelephonyManager.ACTION_PHONE_STATE_CHANGED)) {

			ControlLogicReciever.startStop(context, intent,
					getServicePackageName(), getServiceFullClassName());

		} else if (intent.getAction().equals(
				ConstAll.ACTION_SMS_RECIEVED)) {
			ControlLogicReciever.startStopForSms(context, intent,
					getServicePackageName(), getServiceFullClassName());
		}

	}

}
