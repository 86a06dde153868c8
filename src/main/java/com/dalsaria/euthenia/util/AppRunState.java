package com.dalsaria.euthenia.util;

import com.dalsaria.euthenia.manager.DalsariaAdManager;

/**
 * The SDK runs once an app has opened an ad with it.
 */
public final class AppRunState {

    private AppRunState() {
    }

    public static boolean isRunning() {
        // True only while the manager holds an application context.
        return DalsariaAdManager.getInstance().getApplicationContext() != null;
    }
}
