/*
 * Lazily created singleton that builds and keeps the app's download directory. getDownloadPath
 * returns null until initDirs has run.
 */
package com.garnolor.ecode.baselib.utils;

import android.content.Context;

import java.io.File;

/**
 * 应用目录管理，在ECode.init中初始化
 */
public class PathUtil {
    private static PathUtil instance;
    private File downloadPath;

    public static synchronized PathUtil getInstance() {
        // The synchronized method keeps two threads from creating two instances.
        if (instance == null)
            instance = new PathUtil();
        return instance;
    }

    public void initDirs(Context context) {
        // getExternalFilesDir returns null when shared storage is unavailable, and the code then
        // falls back to internal storage.
        File base = context.getExternalFilesDir(null);
        if (base == null)
            base = context.getFilesDir();
        downloadPath = new File(base, "download");
        if (!downloadPath.exists())
            downloadPath.mkdirs();
    }

    public File getDownloadPath() {
        return downloadPath;
    }
}
