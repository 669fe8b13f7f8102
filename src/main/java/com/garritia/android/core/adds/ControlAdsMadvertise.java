/*
 * Decides from the app wall's settings whether the ad network is on, and fills a layout with the
 * custom ad view in its place.
 */
package com.garritia.android.core.adds;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.tallarix.android.custom.ControlCustomFactory;
import com.garritia.library.consts.ConstMethods;

/**
 * mAdvertise is used when the online settings give it an id. Its SDK is not part of this build, so
 * its place gets the custom ad view.
 */
public class ControlAdsMadvertise {

	public static boolean useMadvertise(Activity activity) {
		// On when the stored id is neither null nor empty.
		return !ConstMethods.isEmptyOrNull(ControlAppWall.getMadvertiseId(activity));
	}

	public static void showMadvertise(LinearLayout linearLayout, Activity activity) {
		View view = ControlCustomFactory.getInstance().getAddView(activity);
		// Screens that are not a VisionActivity get no view, and the layout stays unchanged.
		if (view != null) {
			linearLayout.addView(view);
		}
	}
}
