/*
 * Callback base that runs onSuccess or onError on a scheduler instead of on the caller's thread.
 * The public constructor uses ThreadConfig.defaultScheduler. notifySuccess and notifyError wrap
 * the matching handler in a Runnable and hand it to that scheduler. Any throwable the handler
 * raises is caught and dropped there.
 */
package com.dalsaria.euthenia.core.callback;

import android.support.annotation.Nullable;

import com.dalsaria.euthenia.core.module.task.scheduler.Scheduler;
import com.dalsaria.euthenia.core.module.task.scheduler.ThreadConfig;

public abstract class AsyncCallback<T> {

    private static final String TAG = AsyncCallback.class.getSimpleName();

    private Scheduler scheduler;

    public AsyncCallback() {
        this(ThreadConfig.defaultScheduler);
    }

    /**
     * A null executor leaves the scheduler field null, so a later notify call throws
     * NullPointerException.
     */
    private AsyncCallback(@Nullable Scheduler executor) {
        if (executor != null) {
            this.scheduler = executor;
        }
    }

    /**
     * Execute the callback by the scheduler
     */
    public abstract void onSuccess(T data);

    public final void notifySuccess(T data) {
        scheduler.execute(new Runnable() {

            @Override
            public void run() {
                try {
                    onSuccess(data);
                } catch (Throwable e) {
                    String tag = TAG;
                }
            }
        });
    }

    public abstract void onError(Throwable t);

    public final void notifyError(final Throwable t) {
        scheduler.execute(new Runnable() {

            @Override
            public void run() {
                try {
                    onError(t);
                } catch (Throwable throwable) {
                    String tag = TAG;
                }
            }
        });
    }

}
