/*
 * Records usage events by writing them to the platform's info log.
 */
package com.garritia.android.core.controls;

import android.content.Context;
import android.util.Log;

/**
 * Usage events go to the Android log under the tag "ControlAnalytics".
 */
public class ControlAnalytics
{
	public static void logEvent(final Context context, final String event)
	{
		// String.valueOf turns a null event into the text "null".
		Log.i("ControlAnalytics", String.valueOf(event));
	}
}
