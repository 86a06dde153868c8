/*
 * Holds the ad container, the model and a weak reference to the view that a presenter draws into.
 * bind stores all three, and subclasses implement render. release clears the container and model
 * but leaves the view reference in place.
 */
package com.dalsaria.euthenia.ad.countdown;

import android.support.annotation.Nullable;
import android.view.View;

import com.dalsaria.euthenia.sdk.ad.model.AdModel;
import com.dalsaria.euthenia.sdk.ad.view.container.AdContainer;
import com.dalsaria.euthenia.model.AdPlacement;

import java.lang.ref.WeakReference;

public abstract class AdPresenterBase<V extends View, R extends AdModel<AdPlacement>> {

    protected R model;

    protected AdContainer<V, R> adContainer;

    protected WeakReference<V> viewRef;

    public void bind(AdContainer<V, R> adContainer, R model, WeakReference<V> viewRef) {
        this.model = model;
        this.adContainer = adContainer;
        this.viewRef = viewRef;
    }

    public abstract void render(V view, R model);

    public void release() {
        adContainer = null;
        model = null;
    }

    @Nullable
    public final V getView() {
        // Returns null both before bind and after the view has been garbage-collected, so callers
        // must check for null.
        return viewRef == null ? null : viewRef.get();
    }

}
