package com.dalsaria.euthenia.sdk.ad.model;

/**
 * What an ad view shows: the placement and the seconds left on its countdown.
 */
public class AdModel<P> {

    public P placement;

    /**
     * The seconds left; the splash view renders it as, for example, "5s".
     */
    public int countdown;

    public AdModel(P placement) {
        this.placement = placement;
    }
}
