package com.taobao.api.internal.util;

/**
 * Named-level logging; writes through the SDK logger a_2.
 */
public class LogUtil {

	/**
	 * info and warn go through a_2.c and a_2.b, so they appear only while the debug switch is on;
	 * error always logs.
	 */
	public static void info(String tag, String msg) {
		a_2.c(tag, msg);
	}

	public static void warn(String tag, String msg) {
		a_2.b(tag, msg);
	}

	public static void error(String tag, String msg) {
		a_2.d(tag, msg);
	}

}
