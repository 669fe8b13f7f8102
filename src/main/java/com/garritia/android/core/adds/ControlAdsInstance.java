/*
 * One CommandAdsImpl, made when the class loads and returned on every call.
 */
package com.garritia.android.core.adds;

/**
 * Holds the app's one CommandAds.
 */
public class ControlAdsInstance {

	private static final CommandAds INSTANCE = new CommandAdsImpl();

	public static CommandAds getInstance() {
		return INSTANCE;
	}
}
