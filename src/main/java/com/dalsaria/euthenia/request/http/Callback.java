package com.dalsaria.euthenia.request.http;

/**
 * Outcome of a request, delivered on the request's callback executor.
 */
public interface Callback<R> {

    void onSuccess(R response);

    /**
     * Runs on the request's callback executor, which need not be the main thread.
     */
    void onError(Throwable e);
}
