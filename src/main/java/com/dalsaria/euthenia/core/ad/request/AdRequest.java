package com.dalsaria.euthenia.core.ad.request;

/**
 * What is asked of the ad server and of the local placements: the ad position to fill.
 */
public final class AdRequest {

    /**
     * Boxed, so toString prints "null" when no position is given.
     */
    public final Integer adPosition;

    public AdRequest(Integer adPosition) {
        this.adPosition = adPosition;
    }

    @Override
    public final String toString() {
        return "AdRequest{adPosition=" + adPosition + '}';
    }
}
