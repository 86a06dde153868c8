package com.letv.tvos.sdk.account.constant;

import android.content.Context;
import android.os.Build;

/**
 * The device's channel (the brand it is sold under), sent in the gc-deviceChannelName header.
 */
public class ChannelManager {

	public static String getDeviceChannelName(Context context) {
		// The value is the same for every app on the device, and the context is not used.
		return Build.BRAND;
	}
}
