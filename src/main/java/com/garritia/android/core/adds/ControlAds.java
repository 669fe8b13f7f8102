/*
 * Decides whether a banner goes into a given LinearLayout, and which one. addAdMob does nothing
 * when the custom factory reports isErp. Otherwise addAdReal checks the layout and
 * WebViewDatabase, then either hands off to ControlAdsMadvertise or posts showAdMobAdReal to the
 * UI thread. That step initialises Tap4Tap and adds the view from getAdMobView. getAdMobView
 * prefers an AdMob SMART_BANNER built from the remote amid setting and falls back to the custom
 * factory's own ad view.
 */
package com.garritia.android.core.adds;

import android.app.Activity;
import android.view.View;
import android.webkit.WebViewDatabase;
import android.widget.LinearLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.tapfortap.AppWall;
import com.tapfortap.Interstitial;
import com.tapfortap.TapForTap;
import com.tallarix.android.custom.ControlCustom;
import com.tallarix.android.custom.ControlCustomFactory;
import com.tallarix.android.util.ControlConfigApps;
import com.garritia.library.consts.ConstMethods;

public class ControlAds {

	public static void addAdMob(final LinearLayout linearLayout,
			final Activity activity) {
		try {
			boolean isErp = ControlCustomFactory.getInstance().isErp();
			if (!isErp) {
				addAdReal(linearLayout, activity);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static void addAdReal(final LinearLayout linearLayout,
			final Activity activity) {
		if (linearLayout == null) {
			return;
		}
		// Returns silently when WebViewDatabase.getInstance yields null or throws, so no ad view
		// is created in either case.
		try {
			WebViewDatabase webViewDatabase = WebViewDatabase
					.getInstance(activity);
			if (webViewDatabase == null)
				return;
		} catch (Exception e) {
			return;
		}
		addAppBrainAd(activity);
		boolean isMadvertise = ControlAdsMadvertise
				.useMadvertise(activity);
		if (isMadvertise) {
			ControlAdsMadvertise.showMadvertise(linearLayout, activity);
		} else {
			showAdMobAd(linearLayout, activity);
		}
	}

	private static void addAppBrainAd(Activity activity) {
		// tu ide Appbrian

	}

	public static void showAdMobAd(final LinearLayout linearLayout,
			final Activity activity) {
		// Views must be added on the UI thread. runOnUiThread runs the work at once when already
		// on that thread and otherwise posts it.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				showAdMobAdReal(linearLayout, activity);
			}
		});
	}

	private static void showAdMobAdReal(final LinearLayout linearLayout,
			final Activity activity) {
		initTap4Tap(activity);
		ControlCustom controlCustom = ControlCustomFactory.getInstance();
		View view = getAdMobView(activity, controlCustom);
		if (view != null) {
			linearLayout.addView(view);
		}
	}

	public static void initTap4Tap(Activity activity) {
		String tap4TapId = ControlConfigApps.getTap4TapId();
		if (!ConstMethods.isEmptyOrNull(tap4TapId)) {
			TapForTap.initialize(activity, tap4TapId);
			try {
				AppWall.prepare(activity);
				Interstitial.prepare(activity);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private static View getAdMobView(Activity activity,
			ControlCustom controlCustom) {

		if (ControlConfigApps.isShowAppBrain()) {
			String adMobId = ControlAppWall.getAdMobId(activity);

			if (!ConstMethods.isEmptyOrNull(adMobId)) {
				try {
					com.google.ads.AdView adView = new com.google.ads.AdView(activity, AdSize.SMART_BANNER,
							adMobId);
					AdRequest adRequest = new AdRequest();
					// Requests from the emulator are marked as test traffic; other devices send
					// normal requests.
					adRequest.addTestDevice(AdRequest.TEST_EMULATOR);
					adView.loadAd(adRequest);
					return adView;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		
		
		// Reached when AppBrain settings are off, when the amid id fails the isEmptyOrNull check,
		// or when building the AdView threw. showAdMobAdReal skips a null result.
		return controlCustom.getAddView(activity);
	}

}
