package com.letv.tvos.statistics.util;

import android.content.Context;

/**
 * Values shared by the whole agent: the current session and what the app has set.
 */
public final class Common {
	public static String sessionId;
	public static String appKey;
	public static String channel;

	/**
	 * Only fills DeviceInfo. DeviceInfo.init copies appKey, channel and sessionId, so set them
	 * before this.
	 */
	public static void init(Context context) {
		DeviceInfo.init(context);
	}
}
