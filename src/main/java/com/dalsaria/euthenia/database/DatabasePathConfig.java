/*
 * Opens the ad database once per process through a synchronized, lazily built singleton, creates
 * each of its seven tables if absent, and keeps the open handle and its file for callers.
 */
package com.dalsaria.euthenia.database;

import android.database.sqlite.SQLiteDatabase;

import com.dalsaria.euthenia.manager.DalsariaAdManager;

import java.io.File;

/**
 * Opens the ad database where {@link DatabaseContext} places it and creates its tables.
 */
public final class DatabasePathConfig {

    static final String DATABASE_NAME = "euthenia.db";

    /**
     * Each statement uses IF NOT EXISTS, so running them on every open keeps existing rows; a
     * changed column list here does not alter a table that was already created.
     */
    private static final String[] CREATE_TABLES = {
            "CREATE TABLE IF NOT EXISTS ad_content (uuid TEXT PRIMARY KEY, adid INTEGER, ad_media_url TEXT, ad_type INTEGER, md5 TEXT)",
            "CREATE TABLE IF NOT EXISTS ad_placement (placement_id INTEGER PRIMARY KEY, adid INTEGER, freq_scope INTEGER, p_time INTEGER,"
                    + " from_package_name TEXT, scope_package_name TEXT, ad_key TEXT, time_stamp INTEGER)",
            "CREATE TABLE IF NOT EXISTS advertisement (adid INTEGER PRIMARY KEY, ad_type INTEGER, clickable INTEGER, click_params TEXT,"
                    + " open_date INTEGER, close_date INTEGER, seconds INTEGER, settlement TEXT, skip_time INTEGER, is_show_ad INTEGER,"
                    + " url TEXT, ad_position INTEGER)",
            "CREATE TABLE IF NOT EXISTS freq_control (adid INTEGER, scope_package_name TEXT, daily_freq INTEGER, daily_freq_count INTEGER,"
                    + " daily_freq_time INTEGER, freq_scope INTEGER, total_freq INTEGER, total_freq_count INTEGER,"
                    + " PRIMARY KEY (adid, scope_package_name))",
            "CREATE TABLE IF NOT EXISTS monitor (uuid TEXT PRIMARY KEY, placement_id INTEGER, click_url TEXT, view_url TEXT)",
            "CREATE TABLE IF NOT EXISTS monitor_cache (uuid TEXT PRIMARY KEY, monitor TEXT, placement_id INTEGER, retry_count INTEGER,"
                    + " package_name TEXT)",
            "CREATE TABLE IF NOT EXISTS transmit_request (uuid TEXT PRIMARY KEY, ad_key TEXT, app_version TEXT, display_time INTEGER,"
                    + " placement_id INTEGER, retry_count INTEGER, package_name TEXT, is_triggered INTEGER, result_url TEXT, close_date INTEGER)"
    };

    private static DatabasePathConfig instance;

    public final SQLiteDatabase database;

    public final File databaseFile;

    private DatabasePathConfig() {
        // The context comes from DalsariaAdManager, which sets it only in createSplashAdContainer,
        // so getInstance must follow that call; mode 0 is Context.MODE_PRIVATE and a null factory
        // gives the default cursors.
        database = new DatabaseContext(DalsariaAdManager.getInstance().getApplicationContext())
                .openOrCreateDatabase(DATABASE_NAME, 0, null);
        // Keeps the full path where DatabaseContext placed the file, not the bare name.
        databaseFile = new File(database.getPath());
        for (String sql : CREATE_TABLES) {
            database.execSQL(sql);
        }
    }

    /**
     * synchronized stops two threads from opening the database and running the table statements
     * twice; if the constructor throws, instance stays null and the next call tries again.
     */
    public static synchronized DatabasePathConfig getInstance() {
        if (instance == null) {
            instance = new DatabasePathConfig();
        }
        return instance;
    }
}
