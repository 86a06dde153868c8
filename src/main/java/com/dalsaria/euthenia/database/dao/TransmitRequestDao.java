/*
 * Stores TransmitRequest objects in transmit_request with uuid as the key, and deletes requests
 * whose close_date has passed. Each row has its own close_date column, so expiry here does not
 * read the advertisement table.
 */
package com.dalsaria.euthenia.database.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.dalsaria.euthenia.db.dao.BaseDao;
import com.dalsaria.euthenia.db.dao.ITransmitRequestDao;
import com.dalsaria.euthenia.dao.CursorMapper;
import com.dalsaria.euthenia.model.TransmitRequest;

public class TransmitRequestDao extends BaseDao implements ITransmitRequestDao {
    private static final String TAG = TransmitRequestDao.class.getSimpleName();

    /**
     * Protected, so only code in this package or a subclass can create the DAO.
     */
    protected TransmitRequestDao() {
    }

    @NonNull
    @Override
    protected final String getTableName() {
        return "transmit_request";
    }

    @Override
    protected final Object fromCursor(Cursor cursor) {
        return CursorMapper.parseTransmitRequest(cursor);
    }

    @NonNull
    @Override
    protected final ContentValues toContentValues(Object model) {
        TransmitRequest transmitRequest = (TransmitRequest) model;
        ContentValues contentValues = new ContentValues();
        // The insert values hold all ten columns, including is_triggered and retry_count, so a
        // request's whole state is stored in one row.
        contentValues.put("uuid", transmitRequest.uuid);
        contentValues.put("ad_key", transmitRequest.adKey);
        contentValues.put("app_version", transmitRequest.appVersion);
        contentValues.put("display_time", transmitRequest.displayTime);
        contentValues.put("placement_id", transmitRequest.placementId);
        contentValues.put("retry_count", transmitRequest.retryCount);
        contentValues.put("package_name", transmitRequest.packageName);
        contentValues.put("is_triggered", transmitRequest.isTriggered);
        contentValues.put("result_url", transmitRequest.resultUrl);
        contentValues.put("close_date", transmitRequest.closeDate);
        return contentValues;
    }

    @NonNull
    @Override
    protected final ContentValues toUpdateValues(Object model) {
        // The same columns without uuid, so retry_count and is_triggered can change on an update
        // while the key stays fixed.
        TransmitRequest transmitRequest = (TransmitRequest) model;
        ContentValues contentValues = new ContentValues();
        contentValues.put("ad_key", transmitRequest.adKey);
        contentValues.put("app_version", transmitRequest.appVersion);
        contentValues.put("display_time", transmitRequest.displayTime);
        contentValues.put("placement_id", transmitRequest.placementId);
        contentValues.put("retry_count", transmitRequest.retryCount);
        contentValues.put("package_name", transmitRequest.packageName);
        contentValues.put("is_triggered", transmitRequest.isTriggered);
        contentValues.put("result_url", transmitRequest.resultUrl);
        contentValues.put("close_date", transmitRequest.closeDate);
        return contentValues;
    }

    @Nullable
    @Override
    protected final ContentValues toKeyValues(Object model) {
        TransmitRequest transmitRequest = (TransmitRequest) model;
        ContentValues contentValues = new ContentValues();
        contentValues.put("uuid", transmitRequest.uuid);
        return contentValues;
    }

    @Override
    public final void deleteExpired() {
        // Deletes rows whose close_date is strictly before the current millisecond time, which is
        // built into the clause with no bound arguments. A null close_date does not compare as
        // smaller, so those rows stay.
        String whereClause = "close_date < " + System.currentTimeMillis();
        try {
            // Every Throwable is caught and dropped, so the method always returns normally.
            deleteRows(whereClause, null);
        } catch (Throwable tr) {
        }
    }
}
