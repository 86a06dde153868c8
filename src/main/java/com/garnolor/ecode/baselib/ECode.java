/*
 * Holds the Application context for the library and sets up its helpers. init keeps only the first
 * application passed in, but every call runs the PathUtil and NetWorkUtil setup with the given
 * app. getContext throws until init has run; the debug flag defaults to true.
 */
package com.garnolor.ecode.baselib;

import android.app.Application;
import android.content.Context;

import com.garnolor.ecode.baselib.receiver.NetWorkUtil;
import com.garnolor.ecode.baselib.utils.PathUtil;

/**
 * 工程入口，需要在Application中初始化一次
 */

public class ECode {
    private static Application application;
    private static boolean isDebug = true;

    public static void init(Application app){
        if (application == null)
            application = app;
        PathUtil.getInstance().initDirs(app);
        NetWorkUtil.initNetWorkUtil(app);
    }

    public static boolean isDebug() {
        return isDebug;
    }

    public static void setDebug(boolean debug) {
        isDebug = debug;
    }

    public static Context getContext() {
        if (application == null)
            throw new RuntimeException("application context is null,you must be init first");

        return application;
    }
}
