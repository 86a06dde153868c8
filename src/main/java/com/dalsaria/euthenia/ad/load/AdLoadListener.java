package com.dalsaria.euthenia.ad.load;

/**
 * Result of an {@link AdLoadTask}: the ad made from a placement P, or why it could not be.
 */
public interface AdLoadListener<P, T> {

    void onSuccess(T ad);

    /**
     * Gets the cause when no ad could be made from the placement.
     */
    void onFailure(Throwable e);
}
