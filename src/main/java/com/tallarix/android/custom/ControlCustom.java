/*
 * Mutable settings object shared through ControlCustomFactory; callers may set its public fields
 * directly, as the example run does with favorites, and read them through the getters.
 */
package com.tallarix.android.custom;

import android.app.Activity;
import android.view.View;

import com.garritia.android.core.activities.VisionActivity;
import com.garritia.android.core.adds.AdView;

/**
 * This app's custom settings of the framework.
 */
public class ControlCustom
{
	public boolean erp = false;
	public boolean favorites = false;
	/**
	 * The only flag that is on by default.
	 */
	public boolean autoInstallScript = true;
	//--------------------------------------------------------------------------
	public boolean isErp()
	{
		return erp;
	}
	//--------------------------------------------------------------------------
	public boolean showFavorites()
	{
		return favorites;
	}
	//--------------------------------------------------------------------------
	public boolean isAutoInstallScript()
	{
		return autoInstallScript;
	}
	//--------------------------------------------------------------------------
	/**
	 * The custom ad view is the framework's own AdView placeholder; it needs a VisionActivity, so
	 * other screens get null.
	 */
	public View getAddView(final Activity activity)
	{
		// Other activity types get null, which callers such as ControlAdsMadvertise check before
		// adding the view.
		if (activity instanceof VisionActivity)
		{
			return new AdView((VisionActivity) activity).getLinearLayoutAd();
		}
		return null;
	}
}
