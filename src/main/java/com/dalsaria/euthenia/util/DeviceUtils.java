package com.dalsaria.euthenia.util;

import android.provider.Settings;

import com.dalsaria.euthenia.manager.DalsariaAdManager;

public final class DeviceUtils {

    private DeviceUtils() {
    }

    /**
     * The device the database report comes from: its Android id.
     */
    public static String getDbId() {
        // Call only once the manager has an application context, or this throws
        // NullPointerException.
        return Settings.Secure.getString(DalsariaAdManager.getInstance().getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
