/*
 * Persists AdPlacement rows in ad_placement and answers which placements may be shown now for a
 * request. Before a save or bulk insert, each placement recomputes its scope package name, the
 * column the selection query uses to join freq_control. queryAvailablePlacements filters on the
 * advertisement's position and date window, the placement's source package, the frequency limits
 * and the placement's time_stamp. updateTimeStamps writes that time_stamp column, and
 * deleteByPlacementIds removes placements inside one transaction.
 */
package com.dalsaria.euthenia.database.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.dalsaria.euthenia.core.ad.request.AdRequest;
import com.dalsaria.euthenia.db.dao.BaseDao;
import com.dalsaria.euthenia.db.dao.IAdPlacementDao;
import com.dalsaria.euthenia.dao.CursorMapper;
import com.dalsaria.euthenia.model.AdPlacement;
import com.dalsaria.euthenia.manager.DalsariaAdManager;
import com.dalsaria.euthenia.util.TimeUtil;
import com.dalsaria.euthenia.util.func.ResultCallable;

import java.util.ArrayList;
import java.util.List;

public class AdPlacementDao extends BaseDao implements IAdPlacementDao {
    private static final String TAG = AdPlacementDao.class.getSimpleName();

    protected AdPlacementDao() {
    }

    @NonNull
    @Override
    protected final String getTableName() {
        return "ad_placement";
    }

    @Override
    protected final Object fromCursor(Cursor cursor) {
        return CursorMapper.parseAdPlacement(cursor);
    }

    @NonNull
    @Override
    protected final ContentValues toContentValues(Object model) {
        AdPlacement adPlacement = (AdPlacement) model;
        ContentValues contentValues = new ContentValues();
        contentValues.put("placement_id", adPlacement.placementId);
        contentValues.put("adid", adPlacement.adId);
        contentValues.put("freq_scope", adPlacement.freqScope);
        contentValues.put("p_time", adPlacement.presentationTime);
        contentValues.put("from_package_name", adPlacement.fromPackageName);
        contentValues.put("scope_package_name", adPlacement.scopePackageName);
        contentValues.put("ad_key", adPlacement.adKey);
        return contentValues;
    }

    @NonNull
    @Override
    protected final ContentValues toUpdateValues(Object model) {
        // Leaves out placement_id, the column toKeyValues returns as the key, so an update never
        // changes it.
        AdPlacement adPlacement = (AdPlacement) model;
        ContentValues contentValues = new ContentValues();
        contentValues.put("adid", adPlacement.adId);
        contentValues.put("freq_scope", adPlacement.freqScope);
        contentValues.put("p_time", adPlacement.presentationTime);
        contentValues.put("from_package_name", adPlacement.fromPackageName);
        contentValues.put("scope_package_name", adPlacement.scopePackageName);
        contentValues.put("ad_key", adPlacement.adKey);
        return contentValues;
    }

    @Nullable
    @Override
    protected final ContentValues toKeyValues(Object model) {
        AdPlacement adPlacement = (AdPlacement) model;
        ContentValues contentValues = new ContentValues();
        contentValues.put("placement_id", adPlacement.placementId);
        return contentValues;
    }

    @Override
    public final void updateTimeStamps(List<AdPlacement> placements) {
        // Each placement updates every ad_placement row with the same adid, not only its own row,
        // and writes the value of its rowId field into time_stamp, which queryAvailablePlacements
        // compares with the current time.
        for (AdPlacement placement : placements) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("time_stamp", placement.rowId);
            String whereClause = "adid = ?";
            String[] whereArgs = new String[]{String.valueOf(placement.adId)};
            updateRows("ad_placement", contentValues, whereClause, whereArgs);
        }
    }

    @Nullable
    @Override
    public final List<AdPlacement> queryAvailablePlacements(AdRequest adRequest) {
        // A null request yields null, not an empty list, so callers have to handle both results.
        if (adRequest == null) {
            return null;
        }
        // The join to freq_control matches both adid and scope_package_name, and the where clause
        // then requires fc.adid to be non-null, so a placement without a matching frequency row is
        // never returned.
        StringBuilder stringBuilder1 = new StringBuilder();
        stringBuilder1.append("select ap.* \n");
        stringBuilder1.append("from ad_placement as ap \n");
        stringBuilder1.append("left join advertisement as ad\n");
        stringBuilder1.append("on\n");
        stringBuilder1.append("    ap.adid = ad.adid\n");
        stringBuilder1.append("left join freq_control as fc\n");
        stringBuilder1.append("on \n");
        stringBuilder1.append("        ap.adid = fc.adid \n");
        stringBuilder1.append("    and \n");
        stringBuilder1.append("        ap.scope_package_name = fc.scope_package_name\n");
        stringBuilder1.append("where \n");
        stringBuilder1.append("        ad.ad_position = ?\n");
        stringBuilder1.append("    and \n");
        stringBuilder1.append("        fc.adid is not null\n");
        stringBuilder1.append("    and \n");
        stringBuilder1.append("        ap.from_package_name = ?\n");
        stringBuilder1.append("    and \n");
        stringBuilder1.append("        (\n");
        stringBuilder1.append("            ? >= ad.open_date\n");
        stringBuilder1.append("            and\n");
        stringBuilder1.append("            ? <= ad.close_date\n");
        stringBuilder1.append("        ) \n");
        stringBuilder1.append("    and\n");
        stringBuilder1.append("        (\n");
        // A row passes the limit check if its scope is 'UNLIMITED', or a positive daily limit is
        // not used up today, or a positive total limit is not used up. Example: daily_freq 3 with
        // daily_freq_time equal to today's start passes while daily_freq_count is 0 to 2 and fails
        // at 3. If daily_freq_time is yesterday's start, the row passes at any count, because that
        // count belongs to an earlier day.
        stringBuilder1.append("            fc.scope_package_name = 'UNLIMITED' \n");
        stringBuilder1.append("            or\n");
        stringBuilder1.append("                (\n");
        stringBuilder1.append("                    fc.daily_freq > 0 \n");
        stringBuilder1.append("                    and\n");
        stringBuilder1.append("                     (\n");
        stringBuilder1.append("                        (fc.daily_freq_time = ? and (fc.daily_freq_count is null or  fc.daily_freq_count < fc.daily_freq))\n");
        stringBuilder1.append("                        or\n");
        stringBuilder1.append("                        (fc.daily_freq_time is null or fc.daily_freq_time < ?)\n");
        stringBuilder1.append("                     )\n");
        stringBuilder1.append("                )\n");
        stringBuilder1.append("            or\n");
        stringBuilder1.append("                (fc.total_freq > 0 and (fc.total_freq_count is null or  fc.total_freq_count < fc.total_freq))\n");
        stringBuilder1.append("        )\n");
        stringBuilder1.append("    and\n");
        stringBuilder1.append("        (\n");
        // A row stays hidden while its time_stamp is at or above the current time; a null
        // time_stamp never hides it.
        stringBuilder1.append("            ? > ap.time_stamp\n");
        stringBuilder1.append("            or\n");
        stringBuilder1.append("            ap.time_stamp is null\n");
        stringBuilder1.append("        ) \n");
        stringBuilder1.append("order by ap.p_time desc");
        String sql = stringBuilder1.toString();
        // Today's start and the current time are each read once, so every placeholder that uses
        // them sees the same instant.
        String todayStartTime = String.valueOf(TimeUtil.getTodayStartTime());
        String nowTimeString = String.valueOf(System.currentTimeMillis());
        // The argument order must follow the seven placeholders: position, this app's package
        // name, now for open_date, now for close_date, today's start twice for the daily checks,
        // and now for time_stamp.
        Cursor cursor = rawQuery(sql, new String[]{String.valueOf(adRequest.adPosition), DalsariaAdManager.getInstance().getPackageName(), nowTimeString, nowTimeString, todayStartTime, todayStartTime, nowTimeString});
        if (cursor != null) {
            try {
                List<AdPlacement> adPlacementList = new ArrayList<AdPlacement>();
                // Each row goes through the same mapper as fromCursor; no matching rows gives an
                // empty list.
                while (cursor.moveToNext()) {
                    adPlacementList.add(CursorMapper.parseAdPlacement(cursor));
                }
                return adPlacementList;
            } finally {
                // Closed in finally, so the cursor is released even if a row fails to parse.
                CursorMapper.closeQuietly(cursor);
            }
        }
        CursorMapper.closeQuietly(cursor);

        return null;
    }

    @Override
    public final void save(Object model) {
        ((AdPlacement) model).updateScopePackageName();
        super.save(model);
    }

    @Override
    public final int deleteByPlacementIds(@Nullable final Long[] ids) {
        boolean deleteFlag = true; // 删除标志
        if (deleteFlag) {
            // Null or empty input returns 0 without opening a transaction.
            if (ids == null || ids.length == 0) {
                deleteFlag = false;
            }
        }
        if (!deleteFlag) {
            return 0;
        }

        // All deletes run in one runInTransaction call, which returns the callable's total.
        return runInTransaction(new ResultCallable<Integer>() {
            @Override
            public Integer call() {
                int result = 0;
                // Null entries count 0 and are skipped; the result is the sum of rows deleted per
                // id. Example: ids {5, null, 7}, with one matching row for 5 and none for 7, gives
                // 1.
                for (Long id : ids) {
                    result += (id == null) ?
                            0 : deleteRows("placement_id = ? ", new String[]{String.valueOf(id)});
                }
                return result;
            }
        });
    }

    @Override
    public final void insertAll(List models) {
        // The unchecked cast requires every element to be an AdPlacement; a wrong element throws
        // ClassCastException before anything is inserted.
        for (AdPlacement model : (List<AdPlacement>) models) {
            model.updateScopePackageName();
        }
        super.insertAll(models);
    }
}
