/*
 * Thin wrapper over the AppBrain SDK. It initialises the SDK, shows or conditionally shows
 * interstitials, adds a banner and reads remote setting strings under fixed keys. Each method
 * catches Throwable and prints the stack trace, so a missing or failing SDK never raises an error.
 * After such a failure the getters return null. A successful read of an absent key returns the
 * default passed to get, which is an empty string for most keys. In the shown code, ControlAppWall
 * calls into this package-private class.
 */
package com.garritia.android.core.adds;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.garritia.android.core.controls.ControlAnalytics;

class ControlAddAppBrainReal {

	static void initAppBrain(Activity activity) {
		try {
			com.appbrain.AppBrain.init(activity);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	static void showAppBrain(Activity activity) {
		try {
			ControlAnalytics.logEvent(activity, "appbrainshow");
			com.appbrain.AppBrain.getAds().showInterstitial(activity);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	public static void maybeShowInterstitial(Activity activity) {
		try {
			ControlAnalytics.logEvent(activity, "appbrainmaybe");
			com.appbrain.AppBrain.getAds().maybeShowInterstitial(activity);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	public static String getSettingsValue(Context context, String value) {
		String settingsValue = null;
		try {
			settingsValue = com.appbrain.AppBrain.getSettings().get(value, "");
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return settingsValue;
	}

	/**
	 * The default here is "no" rather than empty, so an unset key reads as a negative answer in
	 * ControlAppWall.isShowOnExitApp.
	 */
	public static String getShowOnExitApp(Activity activity) {
		String value = null;
		try {
			value = com.appbrain.AppBrain.getSettings()
					.get("showonexit", "no");
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return value;
	}

	public static String getLeadboltUrl(Activity activity) {
		String url = null;
		try {
			url = com.appbrain.AppBrain.getSettings()
					.get("lburl", "");
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return url;
	}

	public static String getFacebookUrl(Activity activity) {
		String url = null;
		try {
			url = com.appbrain.AppBrain.getSettings()
					.get("fburl", "");
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return url;
	}

	public static String getAdMobId(Activity activity) {
		String id = null;
		try {
			id = com.appbrain.AppBrain.getSettings()
					.get("amid", "");
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return id;
	}
	
	public static String getMadvertiseId(Activity activity) {
		String id = null;
		try {
			id = com.appbrain.AppBrain.getSettings()
					.get("madid", "");
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return id;
	}
	
	public static String getTap4TapId(Activity activity) {
		String id = null;
		try {
			id = com.appbrain.AppBrain.getSettings()
					.get("t4tid", "");
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return id;
	}

	public static void addBanner(Activity activity , ViewGroup parent) {
		try {
         
        	// The banner is added to the parent before requestAd is called. The analytics event is
        	// logged only if all three steps finish without throwing.
        	com.appbrain.AppBrainBanner banner = new com.appbrain.AppBrainBanner(activity);
        	parent.addView(banner);
        	banner.requestAd();
 			ControlAnalytics.logEvent(activity, "appbrainloadbanner");
		} catch (Throwable e) {
			e.printStackTrace();
		}		
	}

}
