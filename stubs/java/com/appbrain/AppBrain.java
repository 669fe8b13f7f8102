/*
 * Stand-in for the AppBrain ad SDK (an ad service, not rebuilt): no network and no ads. Its online
 * settings are a map that starts empty, so every key gives the caller's default until something
 * puts a value; while the settings service is set unavailable, reading them fails.
 */
package com.appbrain;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class AppBrain {

	private static final Ads ADS = new Ads();
	private static final Settings SETTINGS = new Settings();

	public static void init(Context context) {
	}

	public static Ads getAds() {
		return ADS;
	}

	public static Settings getSettings() {
		return SETTINGS;
	}

	/** Interstitials: there are none to show, so each call answers false. */
	public static class Ads {
		/**
		 * Both calls always answer false here, while AppBrain's show an interstitial when one is
		 * ready and answer true.
		 */
		public boolean showInterstitial(Context context) {
			return false;
		}

		public boolean maybeShowInterstitial(Context context) {
			return false;
		}
	}

	public static class Settings {
		private final Map<String, String> values = new HashMap<String, String>();
		private boolean available = true;

		public String get(String key, String defaultValue) {
			if (!available) {
				throw new IllegalStateException("AppBrain settings are not available");
			}
			String value = values.get(key);
			return value == null ? defaultValue : value;
		}

		public void put(String key, String value) {
			values.put(key, value);
		}

		public void setAvailable(boolean available) {
			this.available = available;
		}
	}
}
