package com.dalsaria.euthenia.sdk.base.net.http.request;

import com.dalsaria.euthenia.request.http.Callback;
import com.dalsaria.euthenia.response.BaseResponse;

/**
 * A request listener whose failure callback is onFailure.
 */
public interface RequestCallback extends Callback<BaseResponse> {

    void onFailure(Throwable e);

    @Override
    default void onError(Throwable e) {
        // Routes Callback.onError here, so implementers only write onFailure.
        onFailure(e);
    }
}
