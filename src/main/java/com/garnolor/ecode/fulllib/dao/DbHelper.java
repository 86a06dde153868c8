/*
 * Single ORMLite SQLite helper for one database file. It is shared through getInstance and built
 * on the application context. It creates no tables itself and does nothing on upgrade, because
 * AbstractDao creates each table when it is first constructed.
 */
package com.garnolor.ecode.fulllib.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;

/**
 * 应用唯一的数据库；各表由AbstractDao按实体注解创建
 */
class DbHelper extends OrmLiteSqliteOpenHelper {
    private static final String DB_NAME = "ecode.db";
    /**
     * Raising this calls onUpgrade, which is empty, so existing tables and rows stay as they are.
     */
    private static final int DB_VERSION = 1;
    private static DbHelper instance;
    private final Context context;

    private DbHelper(Context context) {
        // A null cursor factory means SQLite's default cursors are used.
        super(context, DB_NAME, null, DB_VERSION);
        this.context = context;
    }

    static synchronized DbHelper getInstance(Context context) {
        Context app = context.getApplicationContext();
        // Keyed to the application context. A call with a different application context replaces
        // the shared helper; otherwise every caller gets the same instance.
        if (instance == null || instance.context != app)
            instance = new DbHelper(app);
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
    }
}
