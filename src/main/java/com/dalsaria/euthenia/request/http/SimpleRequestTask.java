/*
 * Sends a request with its URL as given, without interceptors or a body, and records the raw
 * outcome in its PlacementResponse instead of parsing it. HttpRequest.send picks this task for
 * every request whose response is a PlacementResponse.
 */
package com.dalsaria.euthenia.request.http;

import android.support.annotation.NonNull;

import java.io.IOException;
import java.net.HttpURLConnection;

import com.dalsaria.euthenia.core.common.exception.FreqLimitException;
import com.dalsaria.euthenia.response.BaseResponse;
import com.dalsaria.euthenia.response.PlacementResponse;

public final class SimpleRequestTask extends RequestTask {

    public SimpleRequestTask(@NonNull HttpRequest request) {
        super(request);
    }

    @NonNull
    @Override
    protected final String processUrl(@NonNull String url) {
        return url;
    }

    @Override
    protected final void appendBody(@NonNull StringBuilder body) {
    }

    /**
     * No interceptors run, so these requests never get the encrypted "key" submit parameter.
     */
    @Override
    protected final void applyInterceptors() {
    }

    @Override
    protected final BaseResponse parseResponse(HttpURLConnection urlConnection, int responseCode) throws IOException {
        PlacementResponse response = (PlacementResponse) request.response;
        // Codes 1 to 399 count as success, so a 204 or 302 is stored rather than thrown. The code
        // and both body texts are kept; the error body is empty when getErrorStream returns null,
        // as it does for a reply without an error.
        if (0 < responseCode && 400 > responseCode) {
            response.code = responseCode;
            StringBuilder bodyBuilder = readStream(urlConnection.getInputStream());
            StringBuilder errorBodyBuilder = readStream(urlConnection.getErrorStream());
            response.body = bodyBuilder.toString();
            response.errorBody = errorBodyBuilder.toString();
        } else {
            String errorBody = readStream(urlConnection.getErrorStream()).toString();
            throw new FreqLimitException("ResponseCode: " + responseCode + ", errorStream: " + errorBody + ", request: " + request);
        }
        return response;
    }
}
