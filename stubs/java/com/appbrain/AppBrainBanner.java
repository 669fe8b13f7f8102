/*
 * Stand-in for the AppBrain SDK's banner view (an ad service, not rebuilt): an empty view.
 */
package com.appbrain;

import android.content.Context;
import android.view.View;

public class AppBrainBanner extends View {

	public AppBrainBanner(Context context) {
		super(context);
	}

	/**
	 * Does nothing, whereas AppBrain's banner fetches and shows an ad.
	 */
	public void requestAd() {
	}
}
