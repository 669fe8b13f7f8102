/*
 * English settings screen; it gives the shared settings base the English main activity class.
 */
package com.garritia.vipcallseng;

import android.app.Activity;

import com.garritia.vipcalls.AbstractActivitySettingsVip;

public class ActivitySettingsVipEnglish extends AbstractActivitySettingsVip {
	@Override
	public Class<? extends Activity> getActivityClass() {
		return ActivityVipCallsEnglish.class;
	}
}
