/*
 * Delegates to ControlAddPromo, passing the package name of the activity behind the common
 * wrapper.
 */
package com.tallarix.android.util;

import com.tallarix.android.core.ActivityVisionCommon;
import com.tallarix.android.system.ControlAddPromo;

public class ControlMarket
{
	/**
	 * Opens this app's page in the store.
	 */
	public static void showOnMarket(final ActivityVisionCommon activity)
	{
		ControlAddPromo.showOnMarket(activity, activity.getVisionActivity().getPackageName());
	}
}
