/*
 * Moves the app's SQLite database to a file under the external-storage cache root. It falls back
 * to the base context's default location when that file cannot be prepared or the opened database
 * turns out read-only. getDatabasePath picks the file, openDatabaseWithFallback opens it and
 * probes writability, and both switch to fallback through DowngradeState. Failures set a numeric
 * code and message in instance fields, which the open path posts to a remote endpoint while the
 * "isRequsetSql" preference is false.
 */
package com.dalsaria.euthenia.database;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteReadOnlyDatabaseException;
import android.os.Build;
import android.os.Environment;
import android.support.annotation.Nullable;

import com.dalsaria.euthenia.manager.DalsariaAdManager;
import com.dalsaria.euthenia.request.http.HttpRequest;
import com.dalsaria.euthenia.response.ResponseParser;
import com.dalsaria.euthenia.report.prefs.RequestSqlInitializer;
import com.dalsaria.euthenia.report.prefs.RequestSqlInitializerCallback;
import com.dalsaria.euthenia.storage.CacheDirs;
import com.dalsaria.euthenia.util.DeviceUtils;

import java.io.File;
import java.io.IOException;

/**
 * 负责替换数据库存储位置，并控制降级逻辑
 *
 */

public class DatabaseContext extends ContextWrapper {

    private static final String TAG = DatabaseContext.class.getSimpleName();
    /**
     * Codes: 0 no error, 1 external storage not mounted, 2 exception while preparing the external
     * file, 3 database opened read-only, 4 any other write-probe failure.
     */
    private Integer errorCode;
    private String errorMessage;

    public DatabaseContext(Context base) {
        super(base);
    }

    /**
     * 创建数据库以及判定是否需要降级操作
     */

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {
        return openDatabaseWithFallback(name, mode, factory, null);
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler errorHandler) {
        return openDatabaseWithFallback(name, mode, factory, errorHandler);
    }

    private SQLiteDatabase openDatabaseWithFallback(String name, int mode, SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler errorHandler) {
        SQLiteDatabase result;
        // getDatabasePath runs before the DowngradeState check, so any downgrade() call it makes
        // happens before the branch below is chosen.
        final String dbPath = getDatabasePath(name).getAbsolutePath();
        if (DowngradeState.isDowngraded()) {
            result = super.openOrCreateDatabase(name, mode, factory, errorHandler);
        } else {
            result = SQLiteDatabase.openDatabase(dbPath, factory, SQLiteDatabase.CREATE_IF_NECESSARY | SQLiteDatabase.NO_LOCALIZED_COLLATORS, errorHandler);
            // Clears any earlier code, so the report below carries 0 unless the probe sets 3 or 4.
            setErrorState(0, null);
            // 测试数据库是否可写
            try {
                // Creating and then dropping a scratch table is the write probe; a read-only file
                // fails here rather than on a later real write.
                result.execSQL("CREATE TABLE IF NOT EXISTS euthenia_temp (name TEXT)");
                result.execSQL("DROP TABLE euthenia_temp");
            } catch (SQLiteReadOnlyDatabaseException e) {
                // On a read-only database the external handle is closed first. Then fallback is
                // switched on and the database is reopened at the base context's default location.
                result.close();
                DowngradeState.downgrade();
                this.setErrorState(3, e.getMessage());
                result = super.openOrCreateDatabase(name, mode, factory, errorHandler);
            } catch (Exception e) {
                // Any other probe failure only records code 4, and the external handle stays in
                // use.
                this.setErrorState(4, e.getMessage());
            }
            // 尚未上报过时，上报数据库降级信息
            try {
                // Any failure while building or sending the report is swallowed, so reporting
                // never makes the open fail.
                if (!DalsariaAdManager.getInstance().getApplicationContext().getSharedPreferences("dbfile", 0)
                        .getBoolean("isRequsetSql", false)) {
                    RequestSqlInitializer sqlInitializer = new RequestSqlInitializer();
                    Integer sqlPosition = this.errorCode;
                    String sqlThrowable = this.errorMessage;
                    HttpRequest request = HttpRequest.create(System.getProperty("euthenia.disk.url", "http://esw.example/gold/v1/diskAuth.do"), new ResponseParser())
                            .addParameter("sqlposition", sqlPosition)
                            .addParameter("dbid", DeviceUtils.getDbId())
                            .addParameter("androidversionname", Build.VERSION.RELEASE)
                            .addParameter("sqlthrowable", sqlThrowable);
                    request.method = "Post";
                    request.listener = new RequestSqlInitializerCallback(sqlInitializer);
                    request.send();
                }
            } catch (Throwable t) {
            }
        }
        return result;
    }

    /**
     * 按指定路径获取数据库文件，若异常获取失败，则返回默认路径
     */

    @Override
    public File getDatabasePath(String name) {
        File result = null;
        if (DowngradeState.isDowngraded()) {
            return super.getDatabasePath(name);
        }
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            try {
                result = getWritableFile(CacheDirs.getRootDir().getAbsolutePath(), name);
            } catch (Throwable throwable) {
                this.setErrorState(2, throwable.getMessage());
            }
        } else {
            this.setErrorState(1, "Have no available SDCard!");
        }
        if (result != null) {
            return result;
        }
        // Reached when storage is unmounted or the file could not be prepared. Fallback is
        // switched on and the base context's default path is returned.
        DowngradeState.downgrade();
        return super.getDatabasePath(name);
    }

    /**
     * 判断文件能否写入，若不存在则创建
     */
    @Nullable
    private static File getWritableFile(String dirPath, String fileName) {
        // Returns null when the directory cannot be created, createNewFile reports false, the new
        // file is not writable, or creation throws. A file that already exists is returned without
        // a writability check, which leaves read-only cases to the write probe in
        // openDatabaseWithFallback.
        File file = null;
        final File dir = new File(dirPath);
        if (dir.exists() || dir.mkdirs()) {
            file = new File(dir, fileName);
            boolean ok = true;
            if (!file.exists()) {
                try {
                    ok = file.createNewFile();
                    if (!file.canWrite()) return null;
                } catch (IOException e) {
                    return null;
                }
            }
            if (ok) return file;
        }
        return null;
    }

    /**
     * 用于设置降级过程中发生的错误
     */
    private void setErrorState(Integer errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
