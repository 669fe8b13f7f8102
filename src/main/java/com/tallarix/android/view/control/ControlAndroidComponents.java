/*
 * Helpers that build plain buttons and text views in code and start a browser. Only the
 * main-screen button gets more than construction: an icon sized from density-independent pixels.
 */
package com.tallarix.android.view.control;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.garritia.android.core.activities.VisionActivity;

/**
 * Creates the framework's views in code.
 */
public class ControlAndroidComponents
{
	/**
	 * A main-screen button whose icon, whDip by whDip, is the drawable named textOriginal, or the
	 * default icon; the caller sets its text.
	 */
	public static Button createButtonSystemMain(final Activity activity, final String textOriginal, final Integer whDip)
	{
		final Button button = new Button(activity);
		// Converts dip to pixels by screen density, so 48 dip at density 1.5 gives 72 px; a null
		// whDip throws on unboxing.
		final int size = Math.round(whDip * activity.getResources().getDisplayMetrics().density);
		final Drawable icon = activity.getResources().getDrawable(ControlIcons.getDrawableId(activity, textOriginal));
		// setCompoundDrawables draws with the bounds already on the drawable, so they must be set
		// first or the icon has no size.
		icon.setBounds(0, 0, size, size);
		// Only the top slot is filled, so the icon sits above the text.
		button.setCompoundDrawables(null, icon, null, null);
		return button;
	}
	//--------------------------------------------------------------------------
	public static ImageButton createButtonShortcut(final Activity activity)
	{
		return new ImageButton(activity);
	}
	//--------------------------------------------------------------------------
	public static TextView createTextViewAd(final VisionActivity activity)
	{
		return new TextView(activity);
	}
	//--------------------------------------------------------------------------
	public static void openUrlInBrowser(final Activity activity, final String url)
	{
		// If no app can view the URL, startActivity throws ActivityNotFoundException.
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
