/*
 * Form-encodes the four parameter maps in a fixed order (plain, JSON objects, JSON arrays, submit)
 * into one string. For "Get", processUrl appends it to the URL; appendBody supplies it otherwise.
 */
package com.dalsaria.euthenia.request.http;

import android.net.Uri;
import android.support.annotation.NonNull;

import java.util.Map;

/**
 * Sends every parameter form-encoded (JSON ones as their text): in the query of a GET, in the
 * body of a POST.
 */
final class FormRequestTask extends RequestTask {

    FormRequestTask(@NonNull HttpRequest request) {
        super(request);
    }

    @NonNull
    @Override
    protected final String processUrl(@NonNull String url) {
        StringBuilder query = new StringBuilder();
        // The match is case-sensitive: "Get", as registered in RequestConfig, not "GET".
        if ("Get".equals(request.method)) {
            appendBody(query);
        }
        if (query.length() == 0) {
            return url;
        }
        // Joins with '&' when the URL already has a query, e.g. a?x=1 plus k=v gives a?x=1&k=v.
        return url + (url.indexOf('?') < 0 ? '?' : '&') + query;
    }

    @Override
    protected final void appendBody(@NonNull StringBuilder body) {
        appendForm(body, request.parameters);
        appendForm(body, request.parameterJsonObjects);
        appendForm(body, request.parameterJsonArrays);
        appendForm(body, request.submitParameters);
    }

    private static void appendForm(StringBuilder form, Map<String, ?> params) {
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(Uri.encode(entry.getKey())).append('=').append(Uri.encode(String.valueOf(entry.getValue())));
            }
        }
    }
}
