/*
 * Sends monitoring results to a statistics endpoint and keeps the cached monitor records in the
 * event table in step. reportResult posts the record's fields with an outcome flag and ignores the
 * response. The delete and update methods fall back to wider cleanup when the DAO throws: a failed
 * update falls back to deleteMonitorRecord, and a failed key delete clears the whole table. If
 * clearing also fails, the database file is deleted.
 */
package com.dalsaria.euthenia.report.cleanup;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.dalsaria.euthenia.db.dao.EventDao;
import com.dalsaria.euthenia.database.dao.AppDatabase;
import com.dalsaria.euthenia.model.MonitorCache;
import com.dalsaria.euthenia.dao.CursorMapper;
import com.dalsaria.euthenia.request.http.HttpRequest;
import com.dalsaria.euthenia.sdk.base.net.http.request.RequestCallback;
import com.dalsaria.euthenia.sdk.base.net.http.request.RequestHelper;
import com.dalsaria.euthenia.response.BaseResponse;
import com.dalsaria.euthenia.response.ResponseParser;

public class MonitorReporter {
    private static final String TAG = MonitorReporter.class.getSimpleName();

    private EventDao monitorCache;

    private RequestHelper requestHelper;

    public MonitorReporter() {
        this.requestHelper = new RequestHelper();
        this.monitorCache = AppDatabase.getInstance().getEventDao();
    }

    /**
     * 监测上报
     */
    public final void reportResult(boolean isSuccess,
                                   String msg,
                                   MonitorCache monitorCache) {
        // The endpoint can be overridden through the euthenia.monitor.url system property.
        // issucceed is sent as 0 on success and 1 on failure.
        HttpRequest request = HttpRequest.create(System.getProperty("euthenia.monitor.url", "http://stats.example/gold/v1/monitorStatisticsResult.do"), new ResponseParser())
                .addParameter("uuid", monitorCache.uuid)
                .addParameter("issucceed", Integer.valueOf((isSuccess ? 0 : 1)))
                .addParameter("monitor", monitorCache.monitor)
                .addParameter("placementid", monitorCache.placementId)
                .addParameter("retrycount", monitorCache.retryCount)
                .addParameter("failedmsg", msg);
        request.method = "Post";
        // Both handlers are empty, so the report's outcome is neither retried nor recorded here.
        request.listener = new RequestCallback() {

            @Override
            public void onFailure(@Nullable Throwable e) {
            }

            @Override
            public void onSuccess(@NonNull BaseResponse response) {
            }
        };
        request.send();
    }

    /**
     * 删除监测记录
     */
    public final int deleteMonitorRecord(@NonNull MonitorCache monitorCache) {
        // Returns the rows deleted by key, or the rows cleared by the fallback. It returns 0 when
        // both attempts throw, even though the database file was deleted.
        try {
            return this.monitorCache.delete(monitorCache);
        } catch (Throwable e) {
            try {
                return this.monitorCache.deleteRows(null, null);
            } catch (Throwable e1) {
                CursorMapper.deleteDatabaseFile("Delete monitor cache and clear monitor cache failed!");
            }
        }
        return 0;
    }

    /**
     * 更新监测记录
     */
    public final int deleteMonitorRecordOrClear(@NonNull MonitorCache monitor) {
        // Returns the rows updated. If the update throws, the record is deleted instead, with that
        // method's own fallbacks, and 0 is returned whatever the delete did.
        try {
            return this.monitorCache.update2(monitor);
        } catch (Throwable e) {
            deleteMonitorRecord(monitor);
        }
        return 0;
    }
}
