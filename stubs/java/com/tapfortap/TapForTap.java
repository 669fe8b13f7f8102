/*
 * Stand-in for the Tap for Tap ad SDK (an ad service, not rebuilt): no network and no ads.
 */
package com.tapfortap;

import android.app.Activity;

public class TapForTap {
	/**
	 * Ignores the key; Tap for Tap's initialize starts its SDK with it.
	 */
	public static void initialize(Activity activity, String apiKey) {
	}
}
