/*
 * Stand-in for the old AdMob SDK's AdRequest (an ad service, not rebuilt).
 */
package com.google.ads;

public class AdRequest {
	public static final String TEST_EMULATOR = "TEST_EMULATOR";

	/**
	 * Ignored here; AdMob records the device so it receives test ads.
	 */
	public void addTestDevice(String device) {
	}
}
