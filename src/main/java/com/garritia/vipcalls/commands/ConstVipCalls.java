/*
 * String names for stored VIP settings, number and contact entries, and property ids.
 * PROPERTY_ID_VIP and VIP hold the same value, so either name yields the same key, and
 * NO_SEPARATOR is a fixed three-dash string.
 */
package com.garritia.vipcalls.commands;

public class ConstVipCalls {

	public static final String VIP_CALLS_NOTIFICATION = "vipCallsNotification";
	public static final String ENABLED_SMS = "enabledForSms";
	public static final String MIGRATED = "migrated";
	public static final String CONTACT = "CONTACT_";
	public static final String NUMBER = "NUMBER_";
	public static final String NO_SEPARATOR = "---";
	public static final String FORCE_RINGTONE = "forceRingtone";
	public static final String VIP_CALLS_VOLUME = "vipCallsVolume";
	public static final String LASTRINGTONEMODE = "lastringtonemode";
	public static final String PROPERTY_ID_VIP = "vip";
	public static final String PROPERTY_ID_NAME = "name";
	public static final String VIP_CALLS_NUMBERS = "vipCallsNumbers";
	public static final String ENABLED_FOR_UNKNOWN = "enabledForUnknown";
	public static final String VISION_VIP_CALLS = "VisionVipCalls";
	public static final String ENABLED = "enabled";
	public static final String VIP = "vip";
	
	
}
