/*
 * Validates an ad placement and turns it into an ad model, handing the result to the listener on
 * the UI thread handler. run does nothing when adData is null. Otherwise it runs the placement
 * validator, then the content validator once per content entry, then createAd. Any throwable from
 * these steps, including FreqLimitException from a failed check, goes to listener.onFailure on the
 * thread that called run, not the UI thread. Subclasses supply createAd and onAdLoaded.
 */
package com.dalsaria.euthenia.ad.load;

import android.support.annotation.Nullable;

import com.dalsaria.euthenia.core.common.exception.FreqLimitException;
import com.dalsaria.euthenia.sdk.ad.model.AdModel;
import com.dalsaria.euthenia.sdk.ad.task.validate.Validator;
import com.dalsaria.euthenia.model.AdContent;
import com.dalsaria.euthenia.model.AdPlacement;
import com.dalsaria.euthenia.core.module.task.scheduler.Scheduler;
import com.dalsaria.euthenia.sdk.base.thread.executor.UiThread;

public abstract class AdLoadTask<T extends AdModel<AdPlacement>> implements Runnable {

    private static final String TAG = AdLoadTask.class.getSimpleName();

    public AdPlacement adData;

    public Scheduler mainThreadExecutor;

    public AdLoadListener<AdPlacement, T> listener;

    @Nullable
    private Validator<AdPlacement> validator;

    @Nullable
    private Validator<AdContent> contentValidator;

    public AdLoadTask(Scheduler executor) {
        this.mainThreadExecutor = executor;
    }

    @Override
    public void run() {
        if (adData != null) {
            try {
                if (validator != null && !validator.validate()) {
                    throw new FreqLimitException("Advertisement validate failed", (byte) 0);
                }

                if (contentValidator != null) {
                    // validate takes no argument here, so the loop repeats the same check once per
                    // content entry; an empty contents list means the check never runs.
                    for (Object content : adData.advertisement.contents) {
                        if (!contentValidator.validate()) {
                            throw new FreqLimitException("Advertisement content validate failed", (byte) 0);
                        }
                    }
                }

                T ad = createAd(adData);

                // Without a listener the ad is still created but not delivered anywhere.
                if (listener != null) {
                    // 切换到主线程发送广告数据
                    UiThread.handler.post(new AdLoadResultRunnable(this, ad));
                }
            } catch (Throwable e) {
                if (listener != null) {
                    listener.onFailure(e);
                }
            }
        }
    }

    public abstract T createAd(AdPlacement adData);

    public abstract void onAdLoaded(T f);
}
