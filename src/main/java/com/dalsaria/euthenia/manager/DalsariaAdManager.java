package com.dalsaria.euthenia.manager;

import android.app.Activity;
import android.content.Context;

import com.dalsaria.euthenia.core.module.net.request.util.ParamUtils;
import com.dalsaria.euthenia.ui.IAdContainer;
import com.dalsaria.euthenia.ui.SplashAdContainer;

/**
 * The ad SDK's entry point. The app does not initialise the SDK: it takes its context from the
 * Activity an ad is opened on.
 */
public final class DalsariaAdManager {

    private static final DalsariaAdManager INSTANCE = new DalsariaAdManager();

    /**
     * Null until the first createSplashAdContainer. getPackageName and getSecret throw before
     * then.
     */
    private Context applicationContext;

    private DalsariaAdManager() {
    }

    public static DalsariaAdManager getInstance() {
        return INSTANCE;
    }

    /**
     * A splash ad over the Activity, to be opened with {@link IAdContainer#open()}.
     */
    public IAdContainer createSplashAdContainer(Activity activity) {
        // Keeps the application context rather than the Activity, so the singleton does not hold
        // the screen.
        applicationContext = activity.getApplicationContext();
        return new SplashAdContainer(activity);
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
        // The MD5 hex of the package name: 32 lowercase characters.
        return ParamUtils.md5(getPackageName());
    }
}
