/*
 * English call service that gives the shared base this package's icon and ActivityVipCallsEnglish
 * as its main activity.
 */
package com.garritia.vipcallseng;

import android.app.Activity;

import com.garritia.vipcalls.AbstractVipCallService;

public class VipCallServiceEnglish extends AbstractVipCallService {
	@Override
	public int getIcon() {
		return R.drawable.icon;
	}

	@Override
	public Class<? extends Activity> getMainActivityClass() {
		return ActivityVipCallsEnglish.class;
	}
}
