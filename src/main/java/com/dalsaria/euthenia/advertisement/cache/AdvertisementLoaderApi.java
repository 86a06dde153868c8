package com.dalsaria.euthenia.advertisement.cache;

import com.dalsaria.euthenia.core.ad.event.AdShowEvent;
import com.dalsaria.euthenia.core.ad.request.AdRequest;
import com.dalsaria.euthenia.core.callback.AsyncCallback;
import com.dalsaria.euthenia.model.AdPlacement;

/**
 * Refresh, pick and count for a splash container. The container refreshes only after an ad ends,
 * so a pick reads materials stored by an earlier refresh.
 */
public interface AdvertisementLoaderApi {

    /**
     * Refreshes the stored materials of a position from the ad server.
     */
    void requestAdvertisement(AdRequest adRequest);

    /**
     * Picks a stored placement for the position that may be shown now.
     */
    void loadAdvertisement(AdRequest adRequest, AsyncCallback<AdPlacement> callback);

    /**
     * Counts a show (or a click when isTriggered) and queues its reports.
     */
    void transmitAdCompleted2(AdShowEvent adShowEvent, boolean isTriggered);
}
