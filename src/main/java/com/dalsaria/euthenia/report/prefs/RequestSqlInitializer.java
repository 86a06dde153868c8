/*
 * Holds a RequestHelper and the TAG that RequestSqlInitializerCallback reads when a request
 * succeeds.
 */
package com.dalsaria.euthenia.report.prefs;

import com.dalsaria.euthenia.sdk.base.net.http.request.RequestHelper;

public class RequestSqlInitializer {
    static final String TAG = RequestSqlInitializer.class.getSimpleName();

    private RequestHelper requestHelper;


    public RequestSqlInitializer() {
        this.requestHelper = new RequestHelper();
    }
}
