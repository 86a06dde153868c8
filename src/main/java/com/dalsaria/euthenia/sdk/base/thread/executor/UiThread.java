/*
 * One Handler on the main looper; tasks posted to it run on the main thread.
 */
package com.dalsaria.euthenia.sdk.base.thread.executor;

import android.os.Handler;
import android.os.Looper;

/**
 * The main thread's handler.
 */
public final class UiThread {

    public static final Handler handler = new Handler(Looper.getMainLooper());

    private UiThread() {
    }
}
