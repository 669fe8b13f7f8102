/*
 * English contact-list screen; it gives the shared base ActivityVipCallsEnglish as its activity
 * class.
 */
package com.garritia.vipcallseng;

import android.app.Activity;

import com.garritia.vipcalls.AbstractActivityShowContacts;

public class ActivityShowContactsEnglish extends AbstractActivityShowContacts {

	public ActivityShowContactsEnglish() {
	}

	@Override
	public Class<? extends Activity> getActivityClass() {
		return ActivityVipCallsEnglish.class;
	}

}
