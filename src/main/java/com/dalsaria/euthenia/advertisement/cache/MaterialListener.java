/*
 * Hands a successful ad list answer to the loader, which runs a refresh task with its placements
 * and ads on the worker pool; an error leaves the stored materials untouched.
 */
package com.dalsaria.euthenia.advertisement.cache;

import com.dalsaria.euthenia.request.http.Callback;
import com.dalsaria.euthenia.response.AdListResponse;

/**
 * Stores the materials the server answered with, off the callback's thread.
 */
final class MaterialListener implements Callback<AdListResponse> {

    final AdvertisementLoader loader;

    MaterialListener(AdvertisementLoader loader) {
        this.loader = loader;
    }

    @Override
    public final void onSuccess(AdListResponse response) {
        // execute moves the database work off the thread the request callback is delivered on.
        loader.execute(new MaterialRefreshTask(this, response.placements, response.ads));
    }

    @Override
    public final void onError(Throwable e) {
    }
}
