/*
 * Stand-in for the old AdMob SDK's AdView (an ad service, not rebuilt): an empty view that loads
 * no ad.
 */
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {

	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
	}

	/**
	 * Loads nothing; AdMob's AdView fetches and shows the requested ad.
	 */
	public void loadAd(AdRequest adRequest) {
	}
}
