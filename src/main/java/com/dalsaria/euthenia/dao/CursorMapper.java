/*
 * Turns rows of the ad database into model objects and holds a few small database helpers. Each
 * parse method takes a Cursor and returns null for a null or empty cursor. Otherwise it reads, by
 * column name through getColumnIndex, the row the cursor currently points at. None of them moves
 * the cursor, so the caller must position it on a row first. A column missing from the result set
 * leaves its field at its default, and a SQL NULL becomes Java null. AdContent, Monitor,
 * MonitorCache and TransmitRequest parsing also needs a non-NULL uuid column, while the other
 * three parsers accept any non-empty cursor.
 */
package com.dalsaria.euthenia.dao;

import android.database.Cursor;
import android.support.annotation.Nullable;

import com.dalsaria.euthenia.database.DatabasePathConfig;
import com.dalsaria.euthenia.model.AdContent;
import com.dalsaria.euthenia.model.AdPlacement;
import com.dalsaria.euthenia.model.Advertisement;
import com.dalsaria.euthenia.model.FreqControl;
import com.dalsaria.euthenia.model.Monitor;
import com.dalsaria.euthenia.model.MonitorCache;
import com.dalsaria.euthenia.model.TransmitRequest;
import com.dalsaria.euthenia.core.common.exception.FreqLimitException;

import java.io.File;
import java.util.UUID;

/**
 * Cursor 映射模型载体
 */

public final class CursorMapper {

    /**
     * The class is never instantiated; it only offers static helpers.
     */
    private CursorMapper() {
    }

    @SuppressWarnings("unused")
    private static final String TAG = CursorMapper.class.getSimpleName();

    /**
     * Returns a fresh random UUID string. The uuid-bearing model classes use it as their initial
     * uuid, so each new instance starts with its own identifier until a parser overwrites it with
     * the stored one.
     */
    public static String generateUuid() {
        return UUID.randomUUID().toString();
    }

    /**
     * 安全关闭 cursor
     *
     * @param c cursor
     */

    public static void closeQuietly(Cursor c) {
        // Closes only a cursor that is non-null and still open. Any Throwable from close is
        // swallowed, so this can run in a finally block without replacing an exception already in
        // flight.
        try {
            if (c != null && !c.isClosed()) {
                c.close();
            }
        } catch (Throwable ignore) {
        }
    }


    /**
     * 删除广告数据库文件。
     */

    public static void deleteDatabaseFile(@Nullable String from) {
        // The path comes from the DatabasePathConfig singleton, not from DatabaseContext, so this
        // deletes whatever file that config names; when no file exists the call does nothing.
        final File dbFile = new File(DatabasePathConfig.getInstance().databaseFile.getPath());
        if (dbFile.exists()) {
            if (!dbFile.delete()) {
                // A failed delete throws FreqLimitException carrying the caller's label: from =
                // "init" gives a message ending in "message: init", and a null label appears as
                // "null".
                throw new FreqLimitException("Self Destructive database (file::delete) failed! message: " + from, (byte) 0);
            }
        }
    }

    /**
     * 从Cursor中解析出AdContent对象
     */

    @Nullable
    public static AdContent parseAdContent(@Nullable Cursor c) {
        AdContent result = null;
        // A null cursor or one with zero rows yields null. A positive count does not position the
        // cursor, so the reads below use its current row.
        if (c != null && c.getCount() > 0) {
            int idx;

            // NOTE: should set uuid first.

            idx = c.getColumnIndex("uuid");

            // A missing uuid column or a NULL uuid returns null even when the other columns are
            // present. Without this guard the object would keep the random uuid its field
            // initializer assigned instead of the stored one.
            if (idx != -1 && !c.isNull(idx)) {
                result = new AdContent();
                result.uuid = c.getString(idx);

                idx = c.getColumnIndex("adid");

                // Each optional column follows the same rule. Index -1 (column not in the query)
                // leaves the field at its default null, and the isNull check keeps a SQL NULL as
                // Java null rather than the value getLong or getInt would give for it.
                if (idx != -1) {
                    result.adId = c.isNull(idx) ? null : c.getLong(idx);
                }

                idx = c.getColumnIndex("ad_media_url");

                if (idx != -1) {
                    result.adMediaUrl = c.isNull(idx) ? null : c.getString(idx);
                }

                idx = c.getColumnIndex("ad_type");

                if (idx != -1) {
                    result.adType = c.isNull(idx) ? null : c.getInt(idx);
                }

                idx = c.getColumnIndex("md5");

                if (idx != -1) {
                    result.md5 = c.isNull(idx) ? null : c.getString(idx);
                }
            }
        }
        return result;
    }

    /**
     * 从Cursor中解析出Advertisement对象
     */

    @Nullable
    public static Advertisement parseAdvertisement(@Nullable Cursor c) {
        Advertisement result = null;
        // No key column is required here. Any non-empty cursor produces an Advertisement, even one
        // whose result set contains none of the columns below.
        if (c != null && c.getCount() > 0) {
            int idx;
            result = new Advertisement();
            idx = c.getColumnIndex("adid");

            if (idx != -1) {
                result.adId = c.isNull(idx) ? null : c.getLong(idx);
            }

            idx = c.getColumnIndex("ad_type");

            if (idx != -1) {
                result.adType = c.isNull(idx) ? null : c.getInt(idx);
            }

            idx = c.getColumnIndex("click_params");

            if (idx != -1) {
                result.clickParams = c.isNull(idx) ? null : c.getString(idx);
            }

            // Flag-like columns such as clickable and is_show_ad are copied as stored Integer
            // values; no boolean conversion happens here, so callers compare the numbers
            // themselves.
            idx = c.getColumnIndex("clickable");

            if (idx != -1) {
                result.clickable = c.isNull(idx) ? null : c.getInt(idx);
            }

            idx = c.getColumnIndex("close_date");

            if (idx != -1) {
                result.closeDate = c.isNull(idx) ? null : c.getLong(idx);
            }

            idx = c.getColumnIndex("open_date");

            if (idx != -1) {
                result.openDate = c.isNull(idx) ? null : c.getLong(idx);
            }

            idx = c.getColumnIndex("seconds");

            if (idx != -1) {
                result.seconds = c.isNull(idx) ? null : c.getInt(idx);
            }

            idx = c.getColumnIndex("settlement");

            if (idx != -1) {
                result.settlement = c.isNull(idx) ? null : c.getString(idx);
            }

            idx = c.getColumnIndex("is_show_ad");

            if (idx != -1) {
                result.isShowAd = c.isNull(idx) ? null : c.getInt(idx);
            }

            idx = c.getColumnIndex("skip_time");

            if (idx != -1) {
                result.skipTime = c.isNull(idx) ? null : c.getInt(idx);
            }

            idx = c.getColumnIndex("url");

            if (idx != -1) {
                result.url = c.isNull(idx) ? null : c.getString(idx);
            }

            idx = c.getColumnIndex("ad_position");

            if (idx != -1) {
                result.adPosition = c.isNull(idx) ? null : c.getInt(idx);
            }

        }
        return result;
    }

    /**
     * 从Cursor中解析出AdPlacement对象
     */

    @Nullable
    public static AdPlacement parseAdPlacement(@Nullable Cursor c) {
        AdPlacement result = null;
        // Like parseAdvertisement, this builds an object for any non-empty cursor without needing
        // a key column.
        if (c != null && c.getCount() > 0) {
            int idx;
            result = new AdPlacement();
            idx = c.getColumnIndex("from_package_name");

            if (-1 != idx) {
                result.fromPackageName = c.isNull(idx) ? null : c.getString(idx);
            }

            idx = c.getColumnIndex("adid");

            if (-1 != idx) {
                result.adId = c.isNull(idx) ? null : c.getLong(idx);
            }

            idx = c.getColumnIndex("freq_scope");

            if (-1 != idx) {
                // setFreqScope also fills scopePackageName from FreqScopeMapper. Because
                // scope_package_name is read afterwards, that column replaces the derived name
                // whenever it is in the result set, even with a NULL value; the derived name
                // survives only when the column is absent.
                result.setFreqScope(c.isNull(idx) ? null : c.getInt(idx));
            }

            idx = c.getColumnIndex("p_time");

            if (-1 != idx) {
                // Column p_time maps to presentationTime, a field name that does not follow the
                // column name.
                result.presentationTime = c.isNull(idx) ? null : c.getLong(idx);
            }

            idx = c.getColumnIndex("placement_id");

            if (-1 != idx) {
                result.placementId = c.isNull(idx) ? null : c.getLong(idx);
            }

            idx = c.getColumnIndex("scope_package_name");

            if (-1 != idx) {
                result.scopePackageName = c.isNull(idx) ? null : c.getString(idx);
            }

            idx = c.getColumnIndex("ad_key");

            if (-1 != idx) {
                result.adKey = c.getString(idx);
            }

        }
        return result;
    }

    /**
     * 从Cursor中解析出FreqControl对象
     */

    @Nullable
    public static FreqControl parseFreqControl(@Nullable Cursor c) {
        FreqControl result = null;
        // As with the other key-less parsers, any non-empty cursor yields a FreqControl.
        if (c != null && c.getCount() > 0) {
            int idx;
            result = new FreqControl();

            idx = c.getColumnIndex("freq_scope");

            if (-1 != idx) {
                // setFreqScope also derives scopePackageName; the stored scope_package_name column
                // read next overrides it.
                result.setFreqScope(c.isNull(idx) ? null : c.getInt(idx));
            }

            idx = c.getColumnIndex("scope_package_name");

            if (-1 != idx) {
                result.scopePackageName = c.isNull(idx) ? null : c.getString(idx);
            }

            idx = c.getColumnIndex("adid");

            if (-1 != idx) {
                result.adId = c.isNull(idx) ? null : c.getLong(idx);
            }

            idx = c.getColumnIndex("daily_freq");

            if (-1 != idx) {
                result.dailyFreq = c.isNull(idx) ? null : c.getInt(idx);
            }

            idx = c.getColumnIndex("daily_freq_count");

            if (-1 != idx) {
                result.dailyFreqCount = c.isNull(idx) ? null : c.getInt(idx);
            }

            idx = c.getColumnIndex("daily_freq_time");

            if (-1 != idx) {
                // A NULL daily_freq_time stays null here, and FreqControl.getDailyFreqTime later
                // reads that null as 0.
                result.dailyFreqTime = c.isNull(idx) ? null : c.getLong(idx);
            }

            idx = c.getColumnIndex("total_freq");

            if (-1 != idx) {
                result.totalFreq = c.isNull(idx) ? null : c.getInt(idx);
            }

            idx = c.getColumnIndex("total_freq_count");

            if (-1 != idx) {
                result.totalFreqCount = c.isNull(idx) ? null : c.getInt(idx);
            }

        }
        return result;
    }

    /**
     * 从Cursor中解析出Monitor对象
     */

    @Nullable
    public static Monitor parseMonitor(@Nullable Cursor c) {
        Monitor result = null;
        if (c != null && c.getCount() > 0) {
            int idx;

            // NOTE: should set uuid first.

            idx = c.getColumnIndex("uuid");

            // Monitor needs a non-NULL uuid just as AdContent does; otherwise null is returned.
            if (idx != -1 && !c.isNull(idx)) {
                result = new Monitor();

                result.uuid = c.getString(idx);

                idx = c.getColumnIndex("click_url");

                if (idx != -1) {
                    result.clickUrl = c.isNull(idx) ? null : c.getString(idx);
                }

                idx = c.getColumnIndex("placement_id");

                if (idx != -1) {
                    result.placementId = c.isNull(idx) ? null : c.getLong(idx);
                }

                idx = c.getColumnIndex("view_url");

                if (idx != -1) {
                    result.viewUrl = c.isNull(idx) ? null : c.getString(idx);
                }
            }
        }
        return result;
    }

    /**
     * 从Cursor中解析出MonitorCache对象
     */

    @Nullable
    public static MonitorCache parseMonitorCache(@Nullable Cursor c) {
        MonitorCache result = null;
        if (c != null && c.getCount() > 0) {
            int idx;

            // NOTE: should set uuid first.

            idx = c.getColumnIndex("uuid");

            // The stored uuid matters most here. MonitorCache equality and hashing use only uuid,
            // so a parsed cache equals any instance carrying the same stored uuid, while one left
            // with a random uuid would match no stored row.
            if (idx != -1 && !c.isNull(idx)) {

                result = new MonitorCache();
                result.uuid = c.getString(idx);

                idx = c.getColumnIndex("monitor");

                if (idx != -1) {
                    result.monitor = c.isNull(idx) ? null : c.getString(idx);
                }

                idx = c.getColumnIndex("placement_id");

                if (idx != -1) {
                    result.placementId = c.isNull(idx) ? null : c.getLong(idx);
                }

                idx = c.getColumnIndex("retry_count");

                if (idx != -1) {
                    result.retryCount = c.isNull(idx) ? null : c.getInt(idx);
                }

                idx = c.getColumnIndex("package_name");

                if (idx != -1) {
                    result.packageName = c.isNull(idx) ? null : c.getString(idx);
                }
            }
        }
        return result;
    }

    /**
     * 从Cursor中解析出TransmitRequest对象
     */

    @Nullable
    public static TransmitRequest parseTransmitRequest(@Nullable Cursor c) {
        TransmitRequest result = null;
        if (c != null && c.getCount() > 0) {
            int idx;

            // NOTE: should set uuid first.

            idx = c.getColumnIndex("uuid");

            // TransmitRequest also compares by uuid alone, so this guard keeps parsed requests
            // tied to the identity of their stored row.
            if (idx != -1 && !c.isNull(idx)) {
                result = new TransmitRequest();

                result.uuid = c.getString(idx);

                idx = c.getColumnIndex("ad_key");

                if (idx != -1) {
                    result.adKey = c.isNull(idx) ? null : c.getString(idx);
                }

                idx = c.getColumnIndex("is_triggered");

                if (idx != -1) {
                    result.isTriggered = c.isNull(idx) ? null : c.getInt(idx);
                }

                idx = c.getColumnIndex("app_version");

                if (idx != -1) {
                    result.appVersion = c.isNull(idx) ? null : c.getString(idx);
                }

                idx = c.getColumnIndex("display_time");

                if (idx != -1) {
                    result.displayTime = c.isNull(idx) ? null : c.getLong(idx);
                }

                idx = c.getColumnIndex("placement_id");

                if (idx != -1) {
                    result.placementId = c.isNull(idx) ? null : c.getLong(idx);
                }

                idx = c.getColumnIndex("retry_count");

                if (idx != -1) {
                    result.retryCount = c.isNull(idx) ? null : c.getInt(idx);
                }

                idx = c.getColumnIndex("package_name");

                if (idx != -1) {
                    result.packageName = c.isNull(idx) ? null : c.getString(idx);
                }

                idx = c.getColumnIndex("result_url");

                if (idx != -1) {
                    result.resultUrl = c.isNull(idx) ? null : c.getString(idx);
                }

                idx = c.getColumnIndex("close_date");

                if (idx != -1) {
                    result.closeDate = c.isNull(idx) ? null : c.getLong(idx);
                }
            }
        }
        return result;
    }
}
