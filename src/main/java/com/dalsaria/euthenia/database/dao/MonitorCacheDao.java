/*
 * Stores MonitorCache objects in monitor_cache through the inherited BaseDao operations, with uuid
 * as the key. The class supplies only the table name, the cursor parser and the column sets.
 */
package com.dalsaria.euthenia.database.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.dalsaria.euthenia.db.dao.BaseDao;
import com.dalsaria.euthenia.db.dao.EventDao;
import com.dalsaria.euthenia.dao.CursorMapper;
import com.dalsaria.euthenia.model.MonitorCache;

public final class MonitorCacheDao extends BaseDao implements EventDao {
    /**
     * Because the class is final and cannot be subclassed, the protected constructor limits
     * creation to this package.
     */
    protected MonitorCacheDao() {
    }

    @NonNull
    @Override
    protected final String getTableName() {
        return "monitor_cache";
    }

    @Override
    protected final Object fromCursor(Cursor cursor) {
        return CursorMapper.parseMonitorCache(cursor);
    }

    @NonNull
    @Override
    protected final ContentValues toContentValues(Object model) {
        MonitorCache monitorCache = (MonitorCache) model;
        ContentValues contentValues = new ContentValues();
        contentValues.put("uuid", monitorCache.uuid);
        contentValues.put("monitor", monitorCache.monitor);
        contentValues.put("placement_id", monitorCache.placementId);
        contentValues.put("retry_count", monitorCache.retryCount);
        contentValues.put("package_name", monitorCache.packageName);
        return contentValues;
    }

    @NonNull
    @Override
    protected final ContentValues toUpdateValues(Object model) {
        // The update values drop uuid but include retry_count, so saving a changed model rewrites
        // its retry count on the existing row.
        MonitorCache monitorCache = (MonitorCache) model;
        ContentValues contentValues = new ContentValues();
        contentValues.put("monitor", monitorCache.monitor);
        contentValues.put("placement_id", monitorCache.placementId);
        contentValues.put("retry_count", monitorCache.retryCount);
        contentValues.put("package_name", monitorCache.packageName);
        return contentValues;
    }

    @Nullable
    @Override
    protected final ContentValues toKeyValues(Object model) {
        // The key is uuid alone, the column left out of toUpdateValues.
        MonitorCache monitorCache = (MonitorCache) model;
        ContentValues contentValues = new ContentValues();
        contentValues.put("uuid", monitorCache.uuid);
        return contentValues;
    }
}
