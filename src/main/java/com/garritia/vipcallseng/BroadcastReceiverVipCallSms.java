/*
 * Like the English receiver, it points the shared receiver base at the same VipCallServiceEnglish
 * by name strings.
 */
package com.garritia.vipcallseng;

import com.garritia.vipcalls.AbstractBroadcastReceiverVipCall;

public class BroadcastReceiverVipCallSms extends AbstractBroadcastReceiverVipCall {
	@Override
	public String getServiceFullClassName() {
		return "com.garritia.vipcallseng.VipCallServiceEnglish";
	}

	@Override
	public String getServicePackageName() {
		return "com.garritia.vipcallseng";
	}
}
