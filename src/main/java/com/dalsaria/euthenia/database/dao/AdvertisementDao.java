/*
 * Stores Advertisement objects in the advertisement table with adid as the key, and removes ads
 * past their close date. The ad_position, open_date and close_date columns are what the placement
 * query in AdPlacementDao filters on, and it compares the dates with the current time in
 * milliseconds.
 */
package com.dalsaria.euthenia.database.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.dalsaria.euthenia.db.dao.BaseDao;
import com.dalsaria.euthenia.db.dao.IAdvertisementDao;
import com.dalsaria.euthenia.dao.CursorMapper;
import com.dalsaria.euthenia.model.Advertisement;

public class AdvertisementDao extends BaseDao implements IAdvertisementDao {
    private static final String TAG = AdvertisementDao.class.getSimpleName();

    protected AdvertisementDao() {
    }

    @NonNull
    @Override
    protected final String getTableName() {
        return "advertisement";
    }

    @Override
    protected final Object fromCursor(Cursor cursor) {
        return CursorMapper.parseAdvertisement(cursor);
    }

    @NonNull
    @Override
    protected final ContentValues toContentValues(Object model) {
        // ad_position comes from getAdPosition(), not from a field, and placement lookups match
        // that value against the request's position.
        Advertisement advertisement = (Advertisement) model;
        ContentValues contentValues = new ContentValues();
        contentValues.put("adid", advertisement.adId);
        contentValues.put("ad_type", advertisement.adType);
        contentValues.put("clickable", advertisement.clickable);
        contentValues.put("click_params", advertisement.clickParams);
        contentValues.put("open_date", advertisement.openDate);
        contentValues.put("close_date", advertisement.closeDate);
        contentValues.put("seconds", advertisement.seconds);
        contentValues.put("settlement", advertisement.settlement);
        contentValues.put("skip_time", advertisement.skipTime);
        contentValues.put("is_show_ad", advertisement.isShowAd);
        contentValues.put("url", advertisement.url);
        contentValues.put("ad_position", advertisement.getAdPosition());
        return contentValues;
    }

    @NonNull
    @Override
    protected final ContentValues toUpdateValues(Object model) {
        // Every column except adid, which toKeyValues returns as the key; an update can change an
        // ad's position or dates but not its id.
        Advertisement advertisement = (Advertisement) model;
        ContentValues contentValues = new ContentValues();
        contentValues.put("ad_type", advertisement.adType);
        contentValues.put("clickable", advertisement.clickable);
        contentValues.put("click_params", advertisement.clickParams);
        contentValues.put("open_date", advertisement.openDate);
        contentValues.put("close_date", advertisement.closeDate);
        contentValues.put("seconds", advertisement.seconds);
        contentValues.put("settlement", advertisement.settlement);
        contentValues.put("skip_time", advertisement.skipTime);
        contentValues.put("is_show_ad", advertisement.isShowAd);
        contentValues.put("url", advertisement.url);
        contentValues.put("ad_position", advertisement.getAdPosition());
        return contentValues;
    }

    @Nullable
    @Override
    protected final ContentValues toKeyValues(Object model) {
        Advertisement advertisement = (Advertisement) model;
        ContentValues contentValues = new ContentValues();
        contentValues.put("adid", advertisement.adId);
        return contentValues;
    }

    @Override
    public final void deleteExpired() {
        // The current millisecond time is joined straight into the clause and no arguments are
        // bound. A row that closes exactly now is kept because the test is strictly less than, and
        // a null close_date never compares as smaller.
        String whereClause = "close_date < " + System.currentTimeMillis();
        try {
            // Failures from deleteRows are caught and discarded, so the method returns normally
            // either way.
            deleteRows(whereClause, null);
        } catch (Throwable tr) {
        }
    }
}
