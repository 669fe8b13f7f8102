/*
 * Ties the shared main-screen base to the English classes: the contact list, settings screen,
 * widget receiver and widget service. It also gives the call service's class and package names as
 * plain strings. Both contact actions open ActivityShowContactsEnglish, and the VIP action adds an
 * extras bundle.
 */
package com.garritia.vipcallseng;

import android.app.Activity;
import android.app.Service;
import android.os.Bundle;

import com.garritia.vipcalls.AbstractActivityVipCalls;

public class ActivityVipCallsEnglish extends AbstractActivityVipCalls {
	public ActivityVipCallsEnglish() {
	}

	@Override
	public void showContacts() {
		start(this, ActivityShowContactsEnglish.class);
	}

	@Override
	public void showVipContacts() {
		Bundle bundle = new Bundle();
		// This boolean extra under "vip" is the only difference from showContacts.
		bundle.putBoolean("vip", true);
		start(this, ActivityShowContactsEnglish.class, bundle);

	}

	@Override
	public Class<? extends Activity> getActivityClass() {
		return ActivityVipCallsEnglish.class;
	}

	@Override
	public Class<?> getRecieverClassOf() {
		return VipCallsWidgetEnglish.class;
	}

	@Override
	public Class<? extends Service> getServiceWidgetClassOf() {
		return VipCallsWidgetServiceEnglish.class;
	}

	@Override
	public Class<? extends Activity> getActivitySettings() {
		return ActivitySettingsVipEnglish.class;
	}

	@Override
	public String getServiceFullClassName() {
		// The literal must match VipCallServiceEnglish's real class and package, because nothing
		// here checks it at compile time.
		return "com.garritia.vipcallseng.VipCallServiceEnglish";
	}

	@Override
	public String getServicePackageName() {
		return "com.garritia.vipcallseng";
	}
}
