/*
 * Static facade between the app and the ad SDKs. Show methods log an analytics event, then open a
 * Tap4Tap wall or interstitial, an AppBrain interstitial, or a promo URL in the browser. Getters
 * read remote setting strings through ControlAddAppBrainReal and return null on any Throwable. The
 * LeadBolt and Facebook lookups try a locally configured URL first. They consult remote AppBrain
 * settings only when ControlConfigApps.isShowAppBrain is true. initAppBrain and showAppBrain do
 * nothing when ControlConfigApps.isBefore21 returns true.
 */
package com.garritia.android.core.adds;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.tapfortap.AppWall;
import com.tapfortap.Interstitial;
import com.tallarix.android.custom.ControlCustomComplex;
import com.tallarix.android.custom.ControlCustomFactoryComplex;
import com.tallarix.android.util.ControlConfigApps;
import com.tallarix.android.view.control.ControlAndroidComponents;
import com.garritia.android.core.controls.ControlAnalytics;
import com.garritia.library.consts.ConstMethods;

public class ControlAppWall {

	/**
	 * The Tap4Tap calls are not wrapped in a try block, so an exception from AppWall.show or
	 * Interstitial.show reaches the caller. ControlAds.initTap4Tap is where these are initialised
	 * and prepared.
	 */
	public static void showTap4TapWall(Activity activity) {
		ControlAnalytics.logEvent(activity, "tap4tapwall");
		AppWall.show(activity);
	}

	public static void showTap4TapInterstitial(Activity activity) {
		ControlAnalytics.logEvent(activity, "tap4tapinterstitial");
		Interstitial.show(activity);
	}

	public static void initAppBrain(Activity activity) {
		if (!ControlConfigApps.isBefore21()) {
			try {
				ControlAddAppBrainReal.initAppBrain(activity);
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}

	public static void showAppBrain(Activity activity) {
		if (!ControlConfigApps.isBefore21()) {
			try {
				ControlAddAppBrainReal.showAppBrain(activity);
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}

	public static void showLeadBolt(final Activity visionActivity) {
		try {
			ControlCustomComplex controlCustomComplex = ControlCustomFactoryComplex
					.getInstance();
			String url = controlCustomComplex.getLeadBoltWallUrl();
			// Only null falls through, so a non-null custom URL is opened even when it is empty.
			// The remote lburl value is used only when AppBrain is enabled and the value passes
			// isEmptyOrNull. Otherwise nothing is opened.
			if (url != null) {
				showLeadBoltUrl(visionActivity, url);
				return;
			}
			if (ControlConfigApps.isShowAppBrain()) {
				url = getLeadboltUrl(visionActivity);
				if (!ConstMethods.isEmptyOrNull(url)) {
					showLeadBoltUrl(visionActivity, url);
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	private static void showLeadBoltUrl(final Activity visionActivity,
			String url) {
		ControlAnalytics.logEvent(visionActivity, "leadboltoffer");
		ControlAndroidComponents.openUrlInBrowser(visionActivity, url);
	}

	public static void showEverBadge(final Activity visionActivity) {
		try {
			String url = ControlConfigApps.getEverBadgeUrl();
			ControlAnalytics.logEvent(visionActivity, "everbadgeoffer");
			ControlAndroidComponents.openUrlInBrowser(visionActivity, url);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	public static void showFacebook(Activity visionActivity) {
		try {
			String url = getFacebookPageUrl(visionActivity);
			// The URL itself, which may be null, is logged as the event name. The other show
			// methods use fixed event names.
			ControlAnalytics.logEvent(visionActivity, url);
			ControlAndroidComponents.openUrlInBrowser(visionActivity, url);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	public static String getFacebookPageUrl(Activity visionActivity) {
		String url = ControlConfigApps.getFacebookPageUrl();
		// Example: with no local URL and AppBrain enabled, the remote fburl value is returned, and
		// it may be empty or null. With AppBrain disabled the result is null.
		if (ConstMethods.isEmptyOrNull(url)) {
			if (ControlConfigApps.isShowAppBrain()) {
				url = getFacebookUrl(visionActivity);
			} else {
				return null;
			}
		}
		return url;
	}

	private static String getFacebookUrl(Activity visionActivity) {
		String url = null;
		try {
			url = ControlAddAppBrainReal.getFacebookUrl(visionActivity);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return url;
	}

	public static void maybeShowInterstitial(Activity visionActivity) {
		ControlAddAppBrainReal.maybeShowInterstitial(visionActivity);		
	}

	/**
	 * Shows an AppBrain interstitial by calling ControlAddAppBrainReal.showAppBrain directly. It
	 * bypasses the isBefore21 check made by showAppBrain above.
	 */
	public static void showInterstitial(Activity visionActivity) {
		ControlAddAppBrainReal.showAppBrain(visionActivity);		
	}

	public static boolean isShowOnExitApp(Activity activitySystem) {
		boolean returnValue = false;
		try {
			String valueSetting = getShowOnExitApp(activitySystem);
			if (valueSetting != null) {
				// The comparison is exact and case-sensitive. "yes" gives true; "Yes", "no", an
				// empty string or a failed read give false.
				returnValue = "yes".equals(valueSetting);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return returnValue;
	}

	public static String getSettingsValue(Context context,
			String name) {
		String value = null;
		try {
			value = ControlAddAppBrainReal.getSettingsValue(context, name);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return value;
	}

	public static String getShowOnExitApp(Activity activity) {
		String value = null;
		try {
			value = ControlAddAppBrainReal.getShowOnExitApp(activity);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return value;
	}

	public static String getLeadboltUrl(Activity activity) {
		String url = null;
		try {
			url = ControlAddAppBrainReal.getLeadboltUrl(activity);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return url;
	}

	public static String getAdMobId(Activity activity) {
		String id = null;
		try {
			id = ControlAddAppBrainReal.getAdMobId(activity);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return id;
	}

	public static String getMadvertiseId(Activity activity) {
		String id = null;
		try {
			id = ControlAddAppBrainReal.getMadvertiseId(activity);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return id;
	}

	public static void addBanner(Activity activity, ViewGroup linearLayout) {
		try {
			ControlAddAppBrainReal.addBanner(activity,linearLayout);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		
		}

}
