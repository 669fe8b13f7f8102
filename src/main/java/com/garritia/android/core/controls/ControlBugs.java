/*
 * Reports a caught exception by writing its message and stack trace to the error log.
 */
package com.garritia.android.core.controls;

import android.content.Context;
import android.util.Log;

/**
 * Error traces go to the Android log under the tag "ControlBugs".
 */
public class ControlBugs
{
	public static void sendTrace(final Context context, final Exception exception)
	{
		// A null message is logged as the text "null".
		Log.e("ControlBugs", String.valueOf(exception.getMessage()), exception);
	}
}
