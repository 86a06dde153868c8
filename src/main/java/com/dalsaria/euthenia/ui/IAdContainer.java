package com.dalsaria.euthenia.ui;

import com.dalsaria.euthenia.manager.OnAdDisplayListener;

/**
 * An ad shown over an Activity.
 */
public interface IAdContainer {

    /**
     * Set this before open. The splash container skips every step while no listener is set.
     */
    void setOnAdDisplayListener(OnAdDisplayListener listener);

    /**
     * Loads the ad and shows it; the listener hears each step.
     */
    void open();
}
