/*
 * Declares the ad and promo operations the app reaches through one abstraction: showing offer
 * walls and interstitials, opening promo URLs, reading remote setting strings by name, and adding
 * a banner to a LinearLayout.
 */
package com.garritia.android.core.adds;

import android.app.Activity;
import android.content.Context;
import android.widget.LinearLayout;

public interface CommandAds {

	void showFacebook(Activity visionActivity);

	void showAppBrain(Activity visionActivity);

	void showEverBadge(Activity visionActivity);

	String getSettingsValue(Context context, String name);

	String getFacebookPageUrl(Activity visionActivity);

	void initAppBrain(Activity activity);

	boolean isShowOnExitApp(Activity activitySystem);

	void maybeShowInterstitial(Activity activitySystem);

	void showLeadBolt(Activity visionActivity);

	String getLeadboltUrl(Activity visionActivity);

	void addAdMob(LinearLayout linearLayout, Activity activity);

}
