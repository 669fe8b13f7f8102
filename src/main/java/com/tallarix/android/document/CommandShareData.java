/*
 * Opens the system chooser for sending plain text, with the app's name as the subject and, as the
 * text, that name followed by a store link built from the package name.
 */
package com.tallarix.android.document;

import android.app.Activity;
import android.content.Intent;

import com.tallarix.android.text.ConstText;
import com.tallarix.android.view.R;

public class CommandShareData
{
	/**
	 * Lets the user send this app's name and store link with any app that shares text.
	 */
	public static void shareApplication(final Activity activity)
	{
		final String appName = activity.getString(R.string.app_name);
		final Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, appName);
		intent.putExtra(Intent.EXTRA_TEXT, appName + ": https://play.google.com/store/apps/details?id=" + activity.getPackageName());
		// createChooser makes the system ask every time, and the chooser is titled with the fixed
		// share text.
		activity.startActivity(Intent.createChooser(intent, ConstText.PODELI_SA_DRUGIMA));
	}
}
