/*
 * Delivers a loaded ad to its task's listener through onSuccess. AdLoadTask posts it to the UI
 * thread handler so the listener receives results on that thread.
 */
package com.dalsaria.euthenia.ad.load;

import com.dalsaria.euthenia.sdk.ad.model.AdModel;

final class AdLoadResultRunnable implements Runnable {

    final AdLoadTask task;

    final AdModel ad;

    AdLoadResultRunnable(AdLoadTask adLoadTask, AdModel ad) {
        this.task = adLoadTask;
        this.ad = ad;
    }

    @Override
    public final void run() {
        this.task.listener.onSuccess(this.ad);
    }
}
