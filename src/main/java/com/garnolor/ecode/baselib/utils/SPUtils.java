/*
 * Reads and writes entries in one private SharedPreferences file, choosing the typed accessor from
 * the runtime class of the value or default. Integer, Boolean, Float and Long keep their types.
 * Everything else is stored and read as a string.
 */
package com.garnolor.ecode.baselib.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences工具，按默认值的类型存取
 */
public class SPUtils {
    private static final String FILE_NAME = "ecode_sp";

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        // The value's runtime class decides the storage type. For example, a Double 1.5 falls
        // through to the last branch and is stored as the string "1.5".
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // A null value stores a null string under the key.
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply updates the in-memory values at once and writes to disk in the background.
        editor.apply();
    }

    /**
     * The default's class decides which getter runs, so it must match the type used in put.
     * SharedPreferences throws ClassCastException when, for example, a key put as 3 is read with
     * default "0".
     */
    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        }
        // With a null default, a missing key returns null.
        return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
    }
}
