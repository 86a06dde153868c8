/*
 * Debug and error logging that forwards to android.util.Log only while the ECode debug switch is
 * on, checked again on every call.
 */
package com.garnolor.ecode.baselib.utils;

import android.util.Log;

import com.garnolor.ecode.baselib.ECode;

/**
 * 日志工具，ECode.isDebug()为false时不输出
 */
public class LogUtil {

    public static void d(String tag, String msg) {
        if (ECode.isDebug())
            Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        if (ECode.isDebug())
            Log.e(tag, msg);
    }
}
