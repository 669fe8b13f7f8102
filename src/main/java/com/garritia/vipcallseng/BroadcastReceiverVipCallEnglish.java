/*
 * Points the shared broadcast receiver base at the English call service by its class name and
 * package, given as strings.
 */
package com.garritia.vipcallseng;

import com.garritia.vipcalls.AbstractBroadcastReceiverVipCall;

public class BroadcastReceiverVipCallEnglish extends AbstractBroadcastReceiverVipCall {
	@Override
	public String getServiceFullClassName() {
		return "com.garritia.vipcallseng.VipCallServiceEnglish";
	}

	@Override
	public String getServicePackageName() {
		return "com.garritia.vipcallseng";
	}
}
