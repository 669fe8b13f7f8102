/*
 * Turns phone-state and SMS broadcasts into explicit start commands for a service named by package
 * and class name. Each command passes an action, a call or SMS flag and the sender's number as a
 * Bundle of extras.
 */
package com.garritia.vipcalls.control;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import com.garritia.vipcalls.commands.ConstAll;
import com.garritia.vipcalls.db.ControlDb;

public class ControlLogicReciever {

	public static void startStop(Context context, Intent intent, String servicePackageName, String fullClassName) {
		String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
		// Only the ringing state starts with the caller's number; any other state sends STOP with
		// an empty number and startCall false.
		if (state.equals(TelephonyManager.EXTRA_STATE_RINGING)) {
			String incomingNumber = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
			startServiceNew(context, ConstAll.START, true, incomingNumber, servicePackageName, fullClassName);
		} else {
			startServiceNew(context, ConstAll.STOP, false, ConstAll.EMPTY, servicePackageName, fullClassName);
		}
	}

	public static void startServiceNew(Context context, String action, boolean startCall, String incomingNumber,
			String servicePackageName, String fullClassName) {
		Intent myIntent = new Intent();
		// An explicit package and class name is set, so the target service is named by the caller
		// instead of being fixed here.
		myIntent.setClassName(servicePackageName, fullClassName);
		Bundle bundle = new Bundle();
		bundle.putString(ConstAll.ACTION, action);
		bundle.putBoolean(ConstAll.START_CALL, startCall);
		bundle.putString(ConstAll.INCOMING_NUMBER, incomingNumber);
		myIntent.putExtras(bundle);
		context.startService(myIntent);
	}

	public static void startStopForSms(Context context, Intent intent, String packageName, String fullClassName) {
		// The sender's address is read from the broadcast through the ControlDb that
		// ControlVipCalls loads.
		ControlDb db = ControlVipCalls.loadControlDb();
		String incomingNumber = db.getAddress(intent);
		startServiceSmsNew(context, ConstAll.ACTION_SMS_RECIEVED, incomingNumber, packageName, fullClassName);
	}

	public static void startServiceSmsNew(Context context, String action, String incomingNumber, String packageName,
			String fullClassName) {
		Intent myIntent = new Intent();
		myIntent.setClassName(packageName, fullClassName);
		Bundle bundle = new Bundle();
		bundle.putString(ConstAll.ACTION, action);
		// RECEIVE_SMS true marks the command as an SMS; the START_CALL extra is not set on this
		// path.
		bundle.putBoolean(ConstAll.RECEIVE_SMS, true);
		bundle.putString(ConstAll.INCOMING_NUMBER, incomingNumber);
		myIntent.putExtras(bundle);
		context.startService(myIntent);
	}
}
