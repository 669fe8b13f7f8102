/*
 * Home screen that sets the system layout and lets app code append buttons to its column.
 * handleKeyDown is a static helper that any screen can call from its key handling to ask for the
 * exit ad.
 */
package com.tallarix.android;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;

import com.tallarix.android.view.R;
import com.garritia.android.core.activities.VisionDbActivity;
import com.garritia.android.core.adds.CommandAds;
import com.garritia.android.core.adds.ControlAdsInstance;

/**
 * The framework's home screen: a column of buttons that the app adds.
 */
public class ActivitySystem extends VisionDbActivity
{
	//--------------------------------------------------------------------------
	@Override
	public void addMenuActions()
	{
	}
	//--------------------------------------------------------------------------
	@Override
	public void onVisionCreate(final Bundle savedInstanceState)
	{
		setVisionContentView(R.layout.layout_system);
	}
	//--------------------------------------------------------------------------
	public void addButton(final Button button)
	{
		// Needs onVisionCreate to have set the layout; each button goes to the end of the column.
		findLinearLayout(R.id.LinearLayoutSystem).addView(button);
	}
	//--------------------------------------------------------------------------
	/**
	 * On back, which leaves the app, the interstitial is asked for when the online settings say so.
	 */
	public static void handleKeyDown(final int keyCode, final KeyEvent event, final Activity activity)
	{
		// Other keys do nothing here, and the event is not consumed, so the caller still decides
		// what back does.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			final CommandAds commandAds = ControlAdsInstance.getInstance();
			if (commandAds.isShowOnExitApp(activity))
			{
				commandAds.maybeShowInterstitial(activity);
			}
		}
	}
}
