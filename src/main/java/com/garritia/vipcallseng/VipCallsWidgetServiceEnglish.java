/*
 * English widget service. It names the widget provider and itself to the shared base and returns
 * the call service's name and package from constants.
 */
package com.garritia.vipcallseng;

import android.app.Service;
import android.appwidget.AppWidgetProvider;

import com.garritia.vipcalls.AbstractVipCallsWidgetService;

public class VipCallsWidgetServiceEnglish extends AbstractVipCallsWidgetService {
	/**
	 * Holds the same literal used in ActivityVipCallsEnglish and both receivers, so renaming the
	 * service means changing every copy.
	 */
	public static final String VIP_CALL_SERVICE_FULL_CLASS_NAME = "com.garritia.vipcallseng.VipCallServiceEnglish";
	public static final String VIP_CALL_SERVICE_PACKAGE_NAME = "com.garritia.vipcallseng";

	@Override
	public Class<? extends AppWidgetProvider> getRecieverClassOf() {
		return VipCallsWidgetEnglish.class;
	}

	@Override
	public Class<? extends Service> getServiceClassOf() {
		return VipCallsWidgetServiceEnglish.class;
	}

	@Override
	public String getServiceFullClassName() {
		return VIP_CALL_SERVICE_FULL_CLASS_NAME;
	}

	@Override
	public String getServicePackageName() {
		return VIP_CALL_SERVICE_PACKAGE_NAME;
	}
}
