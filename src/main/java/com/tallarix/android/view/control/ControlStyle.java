/*
 * Stores a theme index in private preferences, applies the matching theme to an activity, and
 * restarts an activity so that a newly stored index takes effect. Calling setStyle and then
 * restart is the order that changes the look of a running screen.
 */
package com.tallarix.android.view.control;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.tallarix.android.view.R;

/**
 * The look of the screens: one of the themes Theme1 to Theme4, stored by its index.
 */
public class ControlStyle
{
	/**
	 * The stored index picks from this array, so it must stay within 0 to 3; any other stored
	 * value makes setTheme throw ArrayIndexOutOfBoundsException.
	 */
	public static final int[] THEMES = { R.style.Theme1, R.style.Theme2, R.style.Theme3, R.style.Theme4 };
	//--------------------------------------------------------------------------
	/**
	 * Must run before setContentView, so the views are built in the stored theme.
	 */
	public static void setTheme(final Activity activity)
	{
		activity.setTheme(THEMES[getStyle(activity)]);
	}
	//--------------------------------------------------------------------------
	public static int getStyle(final Context context)
	{
		// When nothing has been stored yet the index is 0, which selects Theme1.
		return getPreferences(context).getInt("style", 0);
	}
	//--------------------------------------------------------------------------
	public static void setStyle(final Context context, final int style)
	{
		// commit writes synchronously, so a restart that follows already reads the new index.
		getPreferences(context).edit().putInt("style", style).commit();
	}
	//--------------------------------------------------------------------------
	private static SharedPreferences getPreferences(final Context context)
	{
		return context.getSharedPreferences("VisionStyle", Context.MODE_PRIVATE);
	}
	//--------------------------------------------------------------------------
	/**
	 * Starts the screen again with its intent and closes this one, so the new one shows the theme.
	 */
	public static void restart(final Activity activity)
	{
		// The intent is taken before finishing, so the new screen gets the same extras.
		final Intent intent = activity.getIntent();
		activity.finish();
		activity.startActivity(intent);
	}
}
