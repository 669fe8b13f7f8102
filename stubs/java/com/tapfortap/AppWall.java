/*
 * Stand-in for the Tap for Tap SDK's app wall (an ad service, not rebuilt): there is no wall to
 * show.
 */
package com.tapfortap;

import android.app.Activity;

public class AppWall {
	public static void prepare(Activity activity) {
	}

	/**
	 * Shows nothing, unlike Tap for Tap's AppWall, which opens its app wall.
	 */
	public static void show(Activity activity) {
	}
}
