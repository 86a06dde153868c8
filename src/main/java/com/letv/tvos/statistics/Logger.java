/*
 * Thin wrapper over android.util.Log that drops every message unless StatisticsConfig reports
 * debug mode.
 */
package com.letv.tvos.statistics;

import android.util.Log;

public final class Logger {
	public static void debug(String tag, String msg) {
		if (StatisticsConfig.isDebugMode() && StatisticsConfig.isDebugMode())
			Log.d(tag, msg);
	}

	public static void warn(String tag, String msg) {
		if (StatisticsConfig.isDebugMode())
			Log.w(tag, msg);
	}

	public static void error(String tag, String msg) {
		if (StatisticsConfig.isDebugMode())
			Log.e(tag, msg);
	}

}
