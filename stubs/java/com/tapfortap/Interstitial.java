/*
 * Stand-in for the Tap for Tap SDK's interstitial (an ad service, not rebuilt): there is none to
 * show.
 */
package com.tapfortap;

import android.app.Activity;

public class Interstitial {
	public static void prepare(Activity activity) {
	}

	/**
	 * Shows nothing, unlike Tap for Tap's Interstitial, which displays a prepared full-screen ad.
	 */
	public static void show(Activity activity) {
	}
}
