/*
 * On a successful response, sets "isRequsetSql" to true in the "dbfile" shared preferences. A
 * failure changes nothing, so the flag stays unset. The write uses commit, so it is synchronous
 * and blocks the calling thread until it is stored.
 */
package com.dalsaria.euthenia.report.prefs;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.dalsaria.euthenia.manager.DalsariaAdManager;
import com.dalsaria.euthenia.sdk.base.net.http.request.RequestCallback;
import com.dalsaria.euthenia.response.BaseResponse;

public final class RequestSqlInitializerCallback implements RequestCallback {
    final RequestSqlInitializer initializer;

    public RequestSqlInitializerCallback(RequestSqlInitializer requestSqlInitializer) {
        this.initializer = requestSqlInitializer;
    }

    @Override
    public final void onSuccess(@NonNull BaseResponse response) {
        String tag = RequestSqlInitializer.TAG;
        DalsariaAdManager.getInstance().getApplicationContext()
                .getSharedPreferences("dbfile", 0)
                .edit().putBoolean("isRequsetSql", true).commit();
    }

    @Override
    public final void onFailure(@Nullable Throwable e) {
    }
}
