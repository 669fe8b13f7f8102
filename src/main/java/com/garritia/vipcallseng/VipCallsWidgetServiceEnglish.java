package com.garritia.vipcallseng;

import android.app.Service;
import android.appwidget.AppWidgetProvider;

import com.garritia.vipcalls.AbstractVipCallsWidgetService;

public class VipCallsWidgetServiceEnglish extends AbstractVipCallsWidgetService {
	/**
	 * These are plain strings rather than class references, so they must be edited by hand if
	 * VipCallServiceEnglish is renamed or moved.
	 */
	public static final String COM_VISION_VIPCALLS_VIP_CALL_SERVICE = "com.garritia.vipcallseng.VipCallServiceEnglish";
	public static final String COM_VISION_VIPCALLS = "com.garritia.vipcallseng";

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
		return COM_VISION_VIPCALLS_VIP_CALL_SERVICE;
	}

	@Override
	public String getServicePackageName() {
		return COM_VISION_VIPCALLS;
	}
}
