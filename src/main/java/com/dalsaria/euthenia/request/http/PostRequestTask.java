package com.dalsaria.euthenia.request.http;

import android.net.Uri;
import android.support.annotation.NonNull;

import java.util.Map;

/**
 * POST: every parameter goes form-encoded in the body, JSON ones as their text.
 */
final class PostRequestTask extends RequestTask {

    PostRequestTask(@NonNull HttpRequest request) {
        super(request);
    }

    @NonNull
    @Override
    protected final String processUrl(@NonNull String url) {
        return url;
    }

    @Override
    protected final void appendBody(@NonNull StringBuilder body) {
        appendForm(body, request.parameters);
        appendForm(body, request.parameterJsonObjects);
        appendForm(body, request.parameterJsonArrays);
        appendForm(body, request.submitParameters);
    }

    static void appendForm(StringBuilder form, Map<String, ?> params) {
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
