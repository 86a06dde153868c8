/*
 * Queues ad placement result records, stores each one in the transmit-request table, and sends
 * them in small batches through ResultTransmitter on BatchWorker's thread. consume picks up to
 * three queued records that share one result URL and hands them over at a 6 second pace. load
 * first deletes expired stored records, then reads back those for the current package.
 */
package com.dalsaria.euthenia.report;

import android.annotation.SuppressLint;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.dalsaria.euthenia.manager.DalsariaAdManager;
import com.dalsaria.euthenia.database.dao.AppDatabase;
import com.dalsaria.euthenia.model.TransmitRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * desc: 数据结果上报器
 */
public class PlacementUploader extends BatchWorker {

    private static final String tag3 = PlacementUploader.class.getSimpleName();

    private ResultTransmitter transmitter;

    private PlacementUploader() {
        transmitter = new ResultTransmitter();
    }


    public static PlacementUploader getInstance() {
        return PlacementUploader.InstanceHolder.instance;
    }

    private static final class InstanceHolder {
        @SuppressLint("StaticFieldLeak")
        private static PlacementUploader instance = new PlacementUploader();
    }

    @Override
    protected final void process(Object obj) {
        TransmitRequest transmitRequest = (TransmitRequest) obj;
        try {
            AppDatabase.getInstance().getTransmitRequestDao().save(transmitRequest);
        } catch (Throwable th) {

        }

    }

    @Override
    public final void consume() {
        // Resets the gap to 6000 ms on every pass, so batches are sent at least 6 seconds apart
        // even after another caller changed it.
        setTimeoutMillis(6000L);
        List<TransmitRequest> consumeList = new ArrayList<>();
        if (!isEmpty()) {
            String tempUrl = "default";
            int size = size();
            // The first record's resultUrl becomes the batch key, and up to three records with the
            // same URL are collected in queue order; "default" only marks that no key is set yet.
            // For example, URLs a, b, a, a, a select the records at positions 0, 2 and 3.
            for (int i = 0; i < size && consumeList.size() < 3; i++) {
                if ("default".equals(tempUrl) || TextUtils.equals(tempUrl, ((TransmitRequest) queue.get(i)).resultUrl)) {
                    tempUrl = ((TransmitRequest) queue.get(i)).resultUrl;
                    consumeList.add((TransmitRequest) queue.get(i));
                }
            }
            for (TransmitRequest transmitRequest : consumeList) {
                queue.remove(transmitRequest);
            }
        }
        // Called even when nothing was collected; transmit checks the list with ListUtils.isEmpty
        // before building any request.
        transmitter.transmit(consumeList);
    }


    @Override
    @Nullable
    public final List<TransmitRequest> load() {
        List<TransmitRequest> list = null;
        try {
            AppDatabase.getInstance().getTransmitRequestDao().deleteExpired();
            list = AppDatabase.getInstance().getTransmitRequestDao().queryList("package_name = ? ", new String[]{DalsariaAdManager.getInstance().getPackageName()});
        } catch (Throwable th) {
        }
        return list;
    }

}
