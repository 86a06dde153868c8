package com.dalsaria.euthenia.core.ad.event;

import com.dalsaria.euthenia.model.AdPlacement;

/**
 * One display of a placement, handed to the loader's accounting.
 */
public final class AdShowEvent {

    /**
     * The shown placement, which the loader counts and reports against.
     */
    public final AdPlacement placement;

    public AdShowEvent(AdPlacement placement) {
        this.placement = placement;
    }
}
