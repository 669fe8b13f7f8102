/*
 * Looks drawables up at runtime by resource name in the app's own package, for small image-button
 * icons here and for main-screen icons in ControlAndroidComponents.
 */
package com.tallarix.android.view.control;

import android.app.Activity;
import android.widget.ImageButton;

import com.tallarix.android.view.R;

/**
 * Icons are drawables named after the label they belong to; a label without one gets the default
 * icon.
 */
public class ControlIcons
{
	/**
	 * The small icon of a label is the drawable named label + "small".
	 */
	public static void setImageSmall(final ImageButton button, final String textOriginal, final Activity activity)
	{
		// For example, the label search looks up the drawable searchsmall.
		button.setImageResource(getDrawableId(activity, textOriginal + "small"));
	}
	//--------------------------------------------------------------------------
	static int getDrawableId(final Activity activity, final String name)
	{
		final int id = activity.getResources().getIdentifier(name, "drawable", activity.getPackageName());
		// getIdentifier returns 0 when no such resource exists, and 0 is never a valid id, so it
		// marks the fallback case.
		return id != 0 ? id : R.drawable.defaulticon;
	}
}
