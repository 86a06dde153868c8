package com.dalsaria.euthenia.sdk.ad.view.container;

/**
 * How a presenter tells its container the ad ended: it failed, or its countdown ran out.
 */
public interface AdCallback {

    /**
     * The splash container treats either call as the end and ignores any call after the first.
     */
    void onError(Throwable e);

    void onFinished();
}
