package com.dalsaria.euthenia.request.http;

import android.support.annotation.NonNull;

/**
 * GET: the parameters and submit parameters go in the query.
 */
final class GetRequestTask extends RequestTask {

    GetRequestTask(@NonNull HttpRequest request) {
        super(request);
    }

    @NonNull
    @Override
    protected final String processUrl(@NonNull String url) {
        StringBuilder query = new StringBuilder();
        PostRequestTask.appendForm(query, request.parameters);
        PostRequestTask.appendForm(query, request.submitParameters);
        if (query.length() == 0) {
            return url;
        }
        return url + (url.indexOf('?') < 0 ? '?' : '&') + query;
    }

    @Override
    protected final void appendBody(@NonNull StringBuilder body) {
    }
}
