package com.dalsaria.euthenia.sdk.ad.view.container;

import android.view.View;

/**
 * Holds an ad's view of type V showing a model R.
 */
public interface AdContainer<V extends View, R> {

    /**
     * The splash container returns itself.
     */
    AdCallback getCallback();
}
