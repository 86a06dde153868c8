/*
 * Looks resources up by name at run time with Resources.getIdentifier, with one wrapper per
 * resource type. This lets the SDK's layouts, ids, strings, dimensions, drawables, colors and
 * styles be found without a compiled R class.
 */
package com.letv.tvos.paysdk.utils;

import android.content.Context;

/**
 * Finds the SDK's resources by name in the host app's package; 0 when there is none.
 */
public class ResUtil {

    private static int getIdentifier(Context context, String name, String type) {
        // Lookup is by name, type and package. A misspelled name yields 0, and setContentView then
        // fails when given 0 from getLayoutId.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getLayoutId(Context context, String name) {
        return getIdentifier(context, name, "layout");
    }

    public static int getId(Context context, String name) {
        return getIdentifier(context, name, "id");
    }

    public static int getStringId(Context context, String name) {
        return getIdentifier(context, name, "string");
    }

    public static int getDimenId(Context context, String name) {
        return getIdentifier(context, name, "dimen");
    }

    public static int getDrawableId(Context context, String name) {
        return getIdentifier(context, name, "drawable");
    }

    public static int getColorId(Context context, String name) {
        return getIdentifier(context, name, "color");
    }

    public static int getStyleId(Context context, String name) {
        return getIdentifier(context, name, "style");
    }
}
