/*
 * Implements CommandAds by pure delegation. Every method passes its arguments unchanged to the
 * static method of the same name in ControlAppWall, except addAdMob, which goes to
 * ControlAds.addAdMob. All null handling, exception catching and config checks therefore live in
 * those classes, and callers of this implementation see exactly their results.
 */
package com.garritia.android.core.adds;

import android.app.Activity;
import android.content.Context;
import android.widget.LinearLayout;

public class CommandAdsImpl implements CommandAds {

	public String getSettingsValue(Context context, String name) {
		return ControlAppWall.getSettingsValue(context, name);
	}

	public String getFacebookPageUrl(Activity visionActivity) {
		return ControlAppWall.getFacebookPageUrl(visionActivity);
	}

	public void showFacebook(Activity visionActivity) {
		ControlAppWall.showFacebook(visionActivity);
	}

	public void showAppBrain(Activity visionActivity) {
		ControlAppWall.showAppBrain(visionActivity);
	}

	public void showEverBadge(Activity visionActivity) {
		ControlAppWall.showEverBadge(visionActivity);
	}

	public void initAppBrain(Activity activity) {
		ControlAppWall.initAppBrain(activity);
	}

	/**
	 * True only when the remote showonexit setting is exactly "yes".
	 * ControlAppWall.isShowOnExitApp does that comparison.
	 */
	public boolean isShowOnExitApp(Activity activitySystem) {
		return ControlAppWall.isShowOnExitApp(activitySystem);
	}

	public void maybeShowInterstitial(Activity activitySystem) {
		ControlAppWall.maybeShowInterstitial(activitySystem);
	}

	public void showLeadBolt(Activity visionActivity) {
		ControlAppWall.showLeadBolt(visionActivity);
	}

	public String getLeadboltUrl(Activity visionActivity) {
		return ControlAppWall.getLeadboltUrl(visionActivity);
	}

	@Override
	public void addAdMob(LinearLayout linearLayout, Activity activity) {
		ControlAds.addAdMob(linearLayout, activity);
	}
}
