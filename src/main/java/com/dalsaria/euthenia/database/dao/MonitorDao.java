/*
 * Stores Monitor objects in the monitor table with uuid as the key, holding a placement's click
 * and view URLs, and deletes every monitor of a given placement.
 */
package com.dalsaria.euthenia.database.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.dalsaria.euthenia.db.dao.BaseDao;
import com.dalsaria.euthenia.db.dao.IMonitorDao;
import com.dalsaria.euthenia.dao.CursorMapper;
import com.dalsaria.euthenia.model.Monitor;

public class MonitorDao extends BaseDao implements IMonitorDao {
    private static final String TAG = MonitorDao.class.getSimpleName();

    /**
     * Protected, so only code in this package or a subclass can create the DAO.
     */
    protected MonitorDao() {
    }

    @NonNull
    @Override
    protected final String getTableName() {
        return "monitor";
    }

    @Override
    protected final Object fromCursor(Cursor cursor) {
        return CursorMapper.parseMonitor(cursor);
    }

    @NonNull
    @Override
    protected final ContentValues toContentValues(Object model) {
        Monitor monitor = (Monitor) model;
        ContentValues contentValues = new ContentValues();
        contentValues.put("uuid", monitor.uuid);
        contentValues.put("placement_id", monitor.placementId);
        contentValues.put("click_url", monitor.clickUrl);
        contentValues.put("view_url", monitor.viewUrl);
        return contentValues;
    }

    @NonNull
    @Override
    protected final ContentValues toUpdateValues(Object model) {
        // placement_id stays updatable, so a monitor can be moved to another placement while it
        // keeps its uuid.
        Monitor monitor = (Monitor) model;
        ContentValues contentValues = new ContentValues();
        contentValues.put("placement_id", monitor.placementId);
        contentValues.put("click_url", monitor.clickUrl);
        contentValues.put("view_url", monitor.viewUrl);
        return contentValues;
    }

    @Nullable
    @Override
    protected final ContentValues toKeyValues(Object model) {
        Monitor monitor = (Monitor) model;
        ContentValues contentValues = new ContentValues();
        contentValues.put("uuid", monitor.uuid);
        return contentValues;
    }

    @Override
    public final void deleteByPlacementId(long placementId) {
        // Removes every monitor row of the placement, whatever its uuid, and binds the id as a
        // string argument.
        String whereClause = "placement_id = ?";
        String[] whereArgs = new String[]{String.valueOf(placementId)};
        try {
            // Any Throwable from deleteRows is caught and discarded, so callers cannot tell
            // whether rows were removed.
            deleteRows(whereClause, whereArgs);
        } catch (Throwable tr) {
        }
    }
}
