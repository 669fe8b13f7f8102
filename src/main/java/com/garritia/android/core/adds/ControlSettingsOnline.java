/*
 * Reads named remote setting strings through the CommandAds instance from ControlAdsInstance and
 * returns null when no instance is available. Two helpers fix the keys "flid" and "bsid".
 */
package com.garritia.android.core.adds;

import android.content.Context;

public class ControlSettingsOnline {

	public ControlSettingsOnline() {
		super();
	}

	public static String getSettingsValueFlurryId(Context context) {
		return getSettingsValue(context, "flid");
	}

	public static String getSettingsValueBugSenseId(Context context) {
		return getSettingsValue(context, "bsid");
	}

	public static String getSettingsValue(Context context, String name) {
		CommandAds commandAds = ControlAdsInstance.getInstance();
		if (commandAds == null) {
			return null;
		}
		return commandAds.getSettingsValue(context, name);
	}
}
