/*
 * Queues ad monitor records, stores each one in the event table, and sends a GET request to its
 * monitor URL one record at a time, using BatchWorker for the thread and the pacing. load reads
 * back the stored records for the current package, and consume takes one record per pass.
 * MonitorReporter and its callback delete or update the stored record around each send.
 */
package com.dalsaria.euthenia.report;

import android.annotation.SuppressLint;
import android.support.annotation.Nullable;

import com.dalsaria.euthenia.manager.DalsariaAdManager;
import com.dalsaria.euthenia.report.cleanup.MonitorReporter;
import com.dalsaria.euthenia.report.cleanup.MonitorReporterCallback;
import com.dalsaria.euthenia.core.module.task.scheduler.ThreadConfig;
import com.dalsaria.euthenia.db.dao.EventDao;
import com.dalsaria.euthenia.database.dao.AppDatabase;
import com.dalsaria.euthenia.model.MonitorCache;
import com.dalsaria.euthenia.request.http.HttpRequest;
import com.dalsaria.euthenia.response.PlacementResponse;

import java.util.List;

/**
 * desc: 监控链接发送器
 */
public class AdEventReporter extends BatchWorker {

    private static final String tag2 = AdEventReporter.class.getSimpleName();

    private MonitorStore store;

    private AdEventReporter() {
        store = new MonitorStore();
    }

    public static AdEventReporter getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * The JVM creates the instance the first time InstanceHolder is accessed, so getInstance needs
     * no locking.
     */
    private static final class InstanceHolder {
        @SuppressLint("StaticFieldLeak")
        private static AdEventReporter instance = new AdEventReporter();
    }

    @Override
    protected final void process(Object obj) {
        MonitorCache monitorCache = (MonitorCache) obj;
        EventDao sqlite = AppDatabase.getInstance().getEventDao();
        try {
            sqlite.save(monitorCache);
        } catch (Throwable th) {
        }
    }

    @Override
    protected final void consume() {
        MonitorCache monitorCache = (MonitorCache) poll();
        if (monitorCache != null) {
            // Lowers the pause between sends to 100 ms, the smallest wait BatchWorker's loop
            // allows, so queued records go out in quick succession.
            setTimeoutMillis(100L);
            MonitorStore store = this.store;
            try {
                MonitorReporter reporter = store.reporter;
                // A null count counts as 0. A record whose count has reached 6 is deleted instead
                // of sent. For example, a count of 5 is raised to 6 and the record is sent; the
                // next time that record is consumed, it is deleted.
                int failCount = monitorCache.retryCount == null ? 0 : monitorCache.retryCount;
                if (failCount >= 6) { // 重试次数达到上限
                    reporter.deleteMonitorRecord(monitorCache);
                } else {
                    monitorCache.retryCount = ++failCount;
                    reporter.deleteMonitorRecordOrClear(monitorCache);

                    HttpRequest request = HttpRequest.create(monitorCache.monitor, new PlacementResponse(), ThreadConfig.NETWORK);
                    request.method = "Get";
                    request.adScheduler = ThreadConfig.NETWORK;
                    request.listener = new MonitorReporterCallback(reporter, monitorCache);
                    request.execute();
                }
            } catch (Throwable th) {
            }
        }
    }

    @Override
    @Nullable
    protected final List<MonitorCache> load() {
        List<MonitorCache> monitorCacheList = null;
        try {
            EventDao monitorDao = AppDatabase.getInstance().getEventDao();
            // Only records whose package_name equals the host package are loaded. Any failure
            // yields null, which BatchWorker treats as nothing to add.
            monitorCacheList = monitorDao.queryList("package_name = ? ", new String[]{DalsariaAdManager.getInstance().getPackageName()});
        } catch (Throwable th) {
        }
        return monitorCacheList;
    }
}
