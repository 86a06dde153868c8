package com.dalsaria.euthenia.report.cleanup;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.dalsaria.euthenia.model.MonitorCache;
import com.dalsaria.euthenia.response.BaseResponse;
import com.dalsaria.euthenia.sdk.base.net.http.request.RequestCallback;

/**
 * Outcome of one monitor link: it is reported either way; a reached link's record is deleted, a
 * failed one stays for the next try.
 */
public final class MonitorReporterCallback implements RequestCallback {
    final MonitorReporter reporter;
    final MonitorCache monitorCache;

    public MonitorReporterCallback(MonitorReporter reporter, MonitorCache monitorCache) {
        this.reporter = reporter;
        this.monitorCache = monitorCache;
    }

    @Override
    public final void onSuccess(@NonNull BaseResponse response) {
        // Reports before deleting, so a crash between the two leaves the record for another try.
        reporter.reportResult(true, null, monitorCache);
        reporter.deleteMonitorRecord(monitorCache);
    }

    @Override
    public final void onFailure(@Nullable Throwable e) {
        // Only the message is reported, and a null cause gives a null message. The record is kept.
        reporter.reportResult(false, e == null ? null : e.getMessage(), monitorCache);
    }
}
