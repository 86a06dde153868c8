/*
 * Runs a once-per-second countdown for an ad on the UI thread handler and finishes the ad when it
 * reaches zero. bind reads the countdown seconds from the placement's advertisement and, if the
 * value is positive, posts countdownTask at once. Each run reschedules itself one second later,
 * renders the remaining value, then decrements it. At zero, showCountdown sets the model's
 * countdown to 0 and calls the container callback's onFinished. release removes any pending run,
 * which is the only way the loop stops before it reaches zero.
 */
package com.dalsaria.euthenia.ad.countdown;

import android.view.View;

import com.dalsaria.euthenia.sdk.ad.model.AdModel;
import com.dalsaria.euthenia.sdk.ad.view.container.AdCallback;
import com.dalsaria.euthenia.sdk.ad.view.container.AdContainer;
import com.dalsaria.euthenia.model.AdPlacement;
import com.dalsaria.euthenia.sdk.base.thread.executor.UiThread;

import java.lang.ref.WeakReference;

public abstract class CountdownAdPresenter<V extends View, R extends AdModel<AdPlacement>> extends AdPresenterBase<V, R> {

    private static final String TAG = CountdownAdPresenter.class.getSimpleName();

    protected int totalSeconds, remainingSeconds;

    /**
     * Example with 3 seconds: runs at about 0s, 1s and 2s render 3, 2 and 1. The run at 3s sees 0,
     * calls onFinished and posts nothing further.
     */
    private Runnable countdownTask = new Runnable() {

        @Override
        public void run() {
            if (remainingSeconds > 0) {
                UiThread.handler.postDelayed(this, 1000L);
                showCountdown(totalSeconds, remainingSeconds);
                --remainingSeconds;
            } else {
                showCountdown(totalSeconds, remainingSeconds);
            }
        }
    };

    @Override
    public final void release() {
        super.release();
        UiThread.handler.removeCallbacks(countdownTask);
    }

    @Override
    public final void bind(AdContainer<V, R> adContainer, R model, WeakReference<V> viewRef) {
        super.bind(adContainer, model, viewRef);
        // A countdown of 0 or less posts nothing, so neither render nor onFinished is called from
        // here.
        remainingSeconds = totalSeconds = model.placement.getAdvertisement().getCountdownSeconds();
        if (totalSeconds > 0) {
            UiThread.handler.postDelayed(countdownTask, 0L);
        }
    }

    public final void showCountdown(int totalSeconds, int remaining) {
        if (remaining > 0) {
            V v = getView();
            if (v != null) {
                // Errors from render go to the callback's onError rather than the handler, and the
                // next tick is already posted, so the countdown keeps going.
                try {
                    this.model.countdown = remaining;
                    render(v, model);
                } catch (Throwable e) {
                    AdCallback callback = adContainer.getCallback();
                    if (callback != null) {
                        callback.onError(e);
                    }
                }
            }
        } else {
            // Auto finish
            this.model.countdown = 0;
            AdCallback callback = adContainer.getCallback();
            if (callback != null) {
                new StringBuilder("Auto finish after ").append(totalSeconds).append(" seconds.");
                callback.onFinished();
            }
        }
    }
}
