/*
 * Removes transmit requests from their table once the server confirms them. deleteTransmitRequests
 * deletes each record by key in one transaction through updateAll. If that throws, it clears the
 * whole table. If clearing throws too, it deletes the database file and returns 0.
 */
package com.dalsaria.euthenia.report.cleanup;

import android.support.annotation.NonNull;

import com.dalsaria.euthenia.db.dao.IAdPlacementDao;
import com.dalsaria.euthenia.db.dao.ITransmitRequestDao;
import com.dalsaria.euthenia.database.dao.AppDatabase;
import com.dalsaria.euthenia.model.TransmitRequest;
import com.dalsaria.euthenia.dao.CursorMapper;
import com.dalsaria.euthenia.sdk.base.net.http.request.RequestHelper;

import java.util.List;

public class TransmitCleaner {
    private static final String TAG = TransmitCleaner.class.getSimpleName();

    private ITransmitRequestDao transmitCache;

    /**
     * Holds the ad placement DAO taken from AppDatabase.
     */
    IAdPlacementDao requestSender;

    private RequestHelper requestHelper;

    public TransmitCleaner() {
        this.requestHelper = new RequestHelper();
        this.transmitCache = AppDatabase.getInstance().getTransmitRequestDao();
        this.requestSender = AppDatabase.getInstance().getAdPlacementDao();
    }

    final int deleteTransmitRequests(@NonNull List<TransmitRequest> transmitRecords) {
        try {
            return this.transmitCache.updateAll(transmitRecords);
        } catch (Throwable e) {
            try {
                return this.transmitCache.deleteRows(null, null);
            } catch (Throwable e1) {
                CursorMapper.deleteDatabaseFile("Delete transmit request cache and clear transmit request cache failed!");
            }
        }
        return 0;
    }
}
