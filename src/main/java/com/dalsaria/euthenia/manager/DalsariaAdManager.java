package com.dalsaria.euthenia.manager;

import android.content.Context;

import com.dalsaria.euthenia.core.module.net.request.util.ParamUtils;

/**
 * The ad SDK's entry point. The app does not initialise the SDK: it takes its context from the
 * Activity an ad is opened on.
 */
public final class DalsariaAdManager {

    private static final DalsariaAdManager INSTANCE = new DalsariaAdManager();

    private Context applicationContext;

    private DalsariaAdManager() {
    }

    public static DalsariaAdManager getInstance() {
        return INSTANCE;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }

    public String getPackageName() {
        return applicationContext.getPackageName();
    }

    /**
     * The key the request parameters are encrypted with: the app's own, from its package name.
     */
    public String getSecret() {
        return ParamUtils.md5(getPackageName());
    }
}
