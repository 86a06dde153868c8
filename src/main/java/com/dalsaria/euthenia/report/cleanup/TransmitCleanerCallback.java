/*
 * Handles the server reply for a batch of transmit requests, keeping the cleaner and the list to
 * remove on success. onSuccess casts the response to TransmitResultResponse, so any other response
 * type throws ClassCastException. A failure is ignored, so the requests stay cached.
 */
package com.dalsaria.euthenia.report.cleanup;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.dalsaria.euthenia.dao.CursorMapper;
import com.dalsaria.euthenia.sdk.base.net.http.request.RequestCallback;
import com.dalsaria.euthenia.response.BaseResponse;
import com.dalsaria.euthenia.response.TransmitResultResponse;

import java.util.List;

public final class TransmitCleanerCallback implements RequestCallback {
    final TransmitCleaner cleaner;
    /**
     * This is a raw List, passed straight to deleteTransmitRequests, which expects TransmitRequest
     * items.
     */
    final List requests;

    public TransmitCleanerCallback(TransmitCleaner transmitCleaner, List transmitRequests) {
        this.cleaner = transmitCleaner;
        this.requests = transmitRequests;
    }

    @Override
    public final void onSuccess(@NonNull BaseResponse response) {
        TransmitResultResponse transmitResultResponse = (TransmitResultResponse) response;
        // A code of 1 is checked before isSuccess. It drops the whole database file and returns,
        // so the requests are not deleted.
        if (transmitResultResponse.code != null && transmitResultResponse.code.intValue() == 1) {
            // 可疑
            CursorMapper.deleteDatabaseFile("when suspicious!");
            return;
        }
        if (transmitResultResponse.isSuccess()) {
            // delete transmit requests
            this.cleaner.deleteTransmitRequests(this.requests);
        }
    }

    @Override
    public final void onFailure(@Nullable Throwable e) {
    }
}
