/*
 * Reads facts about the host app: its label through PackageManager, and its meta-data and version
 * code through the commons library's helpers for the current package.
 */
package com.letv.tvos.paysdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppUtil {

    public static String getAppName(Context context) {
        PackageManager pm = context.getPackageManager();
        // String.valueOf turns the CharSequence label into a String.
        return String.valueOf(pm.getApplicationLabel(context.getApplicationInfo()));
    }

    public static String getMetaData(Context context, String name) {
        return com.letv.commons.utils.AppUtil.getMetaData(context, name);
    }

    public static int getVersionCode(Context context) {
        return com.letv.commons.utils.AppUtil.getVersionCode(context, context.getPackageName());
    }
}
