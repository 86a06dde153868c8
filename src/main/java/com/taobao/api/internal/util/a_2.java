package com.taobao.api.internal.util;

import android.util.Log;

/**
 * The SDK's logger over android.util.Log: a = debug, b = verbose, c = info, d = error. Only
 * errors are written unless the debug switch a(boolean) is on.
 */
public class a_2 {

	private static final String TAG = "AliTvSdk";

	/**
	 * One switch for the whole process, off by default; a(boolean) changes it for every caller.
	 */
	private static boolean debug = false;

	public static boolean a() {
		return debug;
	}

	public static void a(boolean enable) {
		debug = enable;
	}

	public static void a(String msg) {
		a(TAG, msg);
	}

	public static void a(String tag, String msg) {
		if (debug) {
			// String.valueOf logs a null message as the text "null".
			Log.d(tag, String.valueOf(msg));
		}
	}

	public static void b(String msg) {
		b(TAG, msg);
	}

	public static void b(String tag, String msg) {
		// Verbose, like debug and info, is gated by the switch.
		if (debug) {
			Log.v(tag, String.valueOf(msg));
		}
	}

	public static void c(String msg) {
		c(TAG, msg);
	}

	public static void c(String tag, String msg) {
		if (debug) {
			Log.i(tag, String.valueOf(msg));
		}
	}

	/**
	 * Errors are written whatever the debug switch says.
	 */
	public static void d(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}

}
