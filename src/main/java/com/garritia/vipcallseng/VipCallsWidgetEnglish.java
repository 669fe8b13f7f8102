/*
 * English home-screen widget provider. It names VipCallsWidgetServiceEnglish as its service and
 * itself as the receiver class to the shared base.
 */
package com.garritia.vipcallseng;

import android.app.Service;
import android.appwidget.AppWidgetProvider;

import com.garritia.vipcalls.AbstractVipCallsWidget;

public class VipCallsWidgetEnglish extends AbstractVipCallsWidget {
	@Override
	public Class<? extends Service> getServiceClassOf() {
		return VipCallsWidgetServiceEnglish.class;
	}

	@Override
	public Class<? extends AppWidgetProvider> getRecieverClassOf() {
		return VipCallsWidgetEnglish.class;
	}
}
