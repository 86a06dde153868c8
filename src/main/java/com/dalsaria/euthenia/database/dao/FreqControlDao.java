/*
 * Keeps per-ad display limits in freq_control, one row per adid and scope package name, and
 * enforces them when a placement is shown. updateFreqControlCount finds the limit row through the
 * placement and resets the daily counter on a new day. It throws FreqLimitException once a daily
 * or total limit is reached, and otherwise writes the raised counters back. A save rewrites only
 * the limits and the scope and leaves the counters to that method; save recomputes the scope
 * package name first.
 */
package com.dalsaria.euthenia.database.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.dalsaria.euthenia.core.common.exception.FreqLimitException;
import com.dalsaria.euthenia.db.dao.BaseDao;
import com.dalsaria.euthenia.db.dao.IFreqControlDao;
import com.dalsaria.euthenia.dao.CursorMapper;
import com.dalsaria.euthenia.model.FreqControl;
import com.dalsaria.euthenia.util.TimeUtil;

public class FreqControlDao extends BaseDao implements IFreqControlDao {
    private static final String TAG = FreqControlDao.class.getSimpleName();

    protected FreqControlDao() {
    }

    @NonNull
    @Override
    protected final String getTableName() {
        return "freq_control";
    }

    @Override
    protected final Object fromCursor(Cursor cursor) {
        return CursorMapper.parseFreqControl(cursor);
    }

    @NonNull
    @Override
    protected final ContentValues toContentValues(Object model) {
        FreqControl freqControl = (FreqControl) model;
        ContentValues contentValues = new ContentValues();
        contentValues.put("adid", freqControl.adId);
        contentValues.put("scope_package_name", freqControl.scopePackageName);
        contentValues.put("daily_freq", freqControl.dailyFreq);
        contentValues.put("daily_freq_count", freqControl.dailyFreqCount);
        contentValues.put("daily_freq_time", freqControl.dailyFreqTime);
        contentValues.put("freq_scope", freqControl.freqScope);
        contentValues.put("total_freq", freqControl.totalFreq);
        contentValues.put("total_freq_count", freqControl.totalFreqCount);
        return contentValues;
    }

    @NonNull
    @Override
    protected final ContentValues toUpdateValues(Object model) {
        // Leaves out daily_freq_count, daily_freq_time and total_freq_count, so an update through
        // save keeps the counters already stored.
        FreqControl freqControl = (FreqControl) model;
        ContentValues contentValues = new ContentValues();
        contentValues.put("daily_freq", freqControl.dailyFreq);
        new StringBuilder("model.getDailyFreqTime() = ").append(freqControl.dailyFreqTime);
        contentValues.put("freq_scope", freqControl.freqScope);
        contentValues.put("total_freq", freqControl.totalFreq);
        return contentValues;
    }

    @Nullable
    @Override
    protected final ContentValues toKeyValues(Object model) {
        // The key has two columns, so one ad can carry separate limits for different scope
        // packages.
        FreqControl freqControl = (FreqControl) model;
        ContentValues contentValues = new ContentValues();
        contentValues.put("adid", freqControl.adId);
        contentValues.put("scope_package_name", freqControl.scopePackageName);
        return contentValues;
    }

    @Override
    public final void updateFreqControlCount(Long placementId) {
        // A null id returns without touching the database.
        if (placementId == null) {
            return;
        }
        StringBuilder sqlBuilder = new StringBuilder();
        sqlBuilder.append("select fc.* \n");
        sqlBuilder.append("from ad_placement as ap \n");
        sqlBuilder.append("left join freq_control as fc\n");
        sqlBuilder.append("on \n");
        sqlBuilder.append("        ap.adid = fc.adid \n");
        sqlBuilder.append("    and \n");
        sqlBuilder.append("        ap.scope_package_name = fc.scope_package_name\n");
        sqlBuilder.append("where \n");
        sqlBuilder.append("    ap.placement_id = ?");

        Cursor cursor = rawQuery(sqlBuilder.toString(), new String[]{String.valueOf(placementId)});
        new StringBuilder("[updateFreqControlCount]...cursor: ").append(cursor);
        if (cursor != null) {
            try {
                // Only the first row the query returns is used.
                if (cursor.moveToFirst()) {
                    FreqControl freqControl = CursorMapper.parseFreqControl(cursor);
                    new StringBuilder("[updateFreqControlCount]...freqControl: ").append(freqControl);
                    // A null mapping ends the call with nothing counted and nothing written.
                    if (freqControl == null) {
                        return;
                    }

                    boolean needUpdateDatabase = false;

                    /**
                     * 每日最高次数判断和统计数字的修改
                     **/
                    int dailyFreq = (freqControl.dailyFreq == null) ? 0 : freqControl.dailyFreq;
                    // A limit of 0 or null turns the daily check off. The stored daily_freq_time
                    // is compared with today's start: a different value begins a new day with
                    // count 1, and an equal value raises the count. Example: limit 3, time equal
                    // to today, count 2 becomes 3; the next call sees 3 >= 3 and throws.
                    if (dailyFreq > 0) {
                        long currentTime = TimeUtil.getTodayStartTime();
                        new StringBuilder("todayStartTime = ").append(currentTime)
                                .append("     freqControl.getDailyFreqTime(0) = ").append(freqControl.getDailyFreqTime());
                        // 今天的第一次统计
                        if (currentTime != freqControl.getDailyFreqTime()) {
                            freqControl.dailyFreqCount = 1;
                            freqControl.dailyFreqTime = currentTime;
                        } else {
                            int dailyFreqCount = (freqControl.dailyFreqCount == null) ? 0 : freqControl.dailyFreqCount;
                            if (dailyFreqCount >= dailyFreq) {
                                // The exception leaves the method before updateRows, so nothing is
                                // written, and the finally block still closes the cursor.
                                throw new FreqLimitException("[updateFreqControlCount >> Daily Freq]Ad display have reached the limit today!", (byte) 0);
                            }
                            freqControl.dailyFreqCount = dailyFreqCount + 1;
                        }

                        needUpdateDatabase = true;
                    }

                    /**
                     * 总最高次数判断和统计数字的修改
                     **/
                    int totalFreq = (freqControl.totalFreq == null) ? 0 : freqControl.totalFreq;
                    // The total limit is checked after the daily one. If it throws, the daily
                    // count raised in memory is lost, because no write has happened yet.
                    if (totalFreq > 0) {
                        int totalFreqCount = (freqControl.totalFreqCount == null) ? 0 : freqControl.totalFreqCount;
                        if (totalFreqCount >= totalFreq) {
                            throw new FreqLimitException("[updateFreqControlCount >> Total Freq]Ad display have reached the limit!", (byte) 0);
                        }
                        freqControl.totalFreqCount = totalFreqCount + 1;

                        needUpdateDatabase = true;
                    }

                    /**
                     * 更新频控表记录
                     */
                    if (needUpdateDatabase) {
                        new StringBuilder("更新频控表。freqControl.getDailyFreqCount() = ").append(freqControl.dailyFreqCount);
                        // All three counter columns are written even when only one limit applies;
                        // the others keep the values read from the row.
                        ContentValues values = new ContentValues();
                        values.put("daily_freq_count", freqControl.dailyFreqCount);
                        values.put("daily_freq_time", freqControl.dailyFreqTime);
                        values.put("total_freq_count", freqControl.totalFreqCount);
                        // Matches the same two-column key that toKeyValues returns.
                        String whereClause = "adid = ? and scope_package_name = ? ";
                        String[] whereArgs = new String[]{String.valueOf(freqControl.adId), freqControl.scopePackageName};
                        updateRows("freq_control", values, whereClause, whereArgs);
                    } else {
                        new StringBuilder("[updateFreqControlCount]Need not to update freqControl: ").append(freqControl);
                    }
                }
            } finally {
                CursorMapper.closeQuietly(cursor);
            }
        } else {
            CursorMapper.closeQuietly(cursor);
        }
    }

    @Override
    public final void save(Object model) {
        ((FreqControl) model).updateScopePackageName();
        // The scope package name is recomputed on the model first, so the key and the stored scope
        // both use the new value.
        super.save(model);
    }
}
