package com.letv.commons.utils;

import android.util.Log;

/**
 * Stand-in for the com.letv.commons library (not served by any registry): the library's log.
 */
public class LetvLog {

	private static final String TAG = "LetvLog";

	public static void d(String msg) {
		Log.d(TAG, msg);
	}

	public static void e(String msg) {
		Log.e(TAG, msg);
	}
}
