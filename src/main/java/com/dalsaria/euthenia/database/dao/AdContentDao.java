/*
 * Maps AdContent objects to rows of the ad_content table and back for the inherited BaseDao
 * operations. The class supplies the table name, the cursor parser and three column sets: all
 * columns for inserts, all but uuid for updates, and uuid alone as the key. It adds one operation,
 * which deletes every content row of one ad.
 */
package com.dalsaria.euthenia.database.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.dalsaria.euthenia.db.dao.BaseDao;
import com.dalsaria.euthenia.db.dao.IAdContentDao;
import com.dalsaria.euthenia.dao.CursorMapper;
import com.dalsaria.euthenia.model.AdContent;

public class AdContentDao extends BaseDao implements IAdContentDao {
    private static final String TAG = AdContentDao.class.getSimpleName();

    /**
     * Protected, so only code in this package or a subclass can create the DAO.
     */
    protected AdContentDao() {
    }

    @NonNull
    @Override
    protected final String getTableName() {
        return "ad_content";
    }

    @Override
    protected final Object fromCursor(Cursor cursor) {
        return CursorMapper.parseAdContent(cursor);
    }

    @NonNull
    @Override
    protected final ContentValues toContentValues(Object model) {
        AdContent adContent = (AdContent) model;
        ContentValues contentValues = new ContentValues();
        contentValues.put("uuid", adContent.uuid);
        contentValues.put("adid", adContent.adId);
        contentValues.put("ad_media_url", adContent.adMediaUrl);
        contentValues.put("ad_type", adContent.adType);
        contentValues.put("md5", adContent.md5);
        return contentValues;
    }

    @NonNull
    @Override
    protected final ContentValues toUpdateValues(Object model) {
        // Leaves out uuid, so an update rewrites the ad fields but never the row's key.
        AdContent adContent = (AdContent) model;
        ContentValues contentValues = new ContentValues();
        contentValues.put("adid", adContent.adId);
        contentValues.put("ad_media_url", adContent.adMediaUrl);
        contentValues.put("ad_type", adContent.adType);
        contentValues.put("md5", adContent.md5);
        return contentValues;
    }

    @Nullable
    @Override
    protected final ContentValues toKeyValues(Object model) {
        // The key is uuid alone, the one column that toUpdateValues leaves out.
        AdContent adContent = (AdContent) model;
        ContentValues contentValues = new ContentValues();
        contentValues.put("uuid", adContent.uuid);
        return contentValues;
    }

    @Override
    public final void deleteByAdid(long adId) {
        // Matches every content row of the ad, not one item, and binds adId as a string argument.
        String whereClause = "adid = ?";
        String[] whereArgs = new String[]{String.valueOf(adId)};
        try {
            // Any Throwable from deleteRows is caught and dropped, so the caller gets no sign that
            // the delete failed.
            deleteRows(whereClause, whereArgs);
        } catch (Throwable tr) {
        }
    }
}
