/*
 * Logs errors under one tag. A null message is logged as "null".
 */
package com.letv.tvos.paysdk.utils;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "LetvPaySdk";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
