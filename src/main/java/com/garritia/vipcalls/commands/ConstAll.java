/*
 * Shared strings for the intents that start the listening service: extra keys, the start and stop
 * action values, and the platform SMS-received action.
 */
package com.garritia.vipcalls.commands;

public class ConstAll {

	public static final String ACTION = "action";
	public static final String STOP = "stop";
	public static final String START = "start";
	public static final String START_CALL = "startCall";
	public static final String INCOMING_NUMBER = "incomingNumber";
	public static final String RECEIVE_SMS = "receiveSms";
	public static final String ACTION_SMS_RECIEVED = "android.provider.Telephony.SMS_RECEIVED";
	public static final String EMPTY = "";
	
}
