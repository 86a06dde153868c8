package com.dalsaria.euthenia.manager;

/**
 * The steps of an ad container, called on the main thread. An opened container ends with exactly
 * one of onFailed, onFinished, onSkipped, onTriggered or onTerminated, then onClosed.
 */
public interface OnAdDisplayListener {

    /** The ad is on screen. */
    void onDisplaying();

    /** No ad could be loaded or shown. */
    void onFailed(Throwable throwable);

    /** The countdown ran out. */
    void onFinished();

    /** The container left the screen. */
    void onClosed();

    /** The screen under the ad went away while it showed. */
    void onTerminated();

    /** The viewer skipped the ad with BACK once its skip time had passed. */
    void onSkipped();

    /** The viewer pressed OK on a clickable ad. */
    void onTriggered();
}
