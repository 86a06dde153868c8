/*
 * Reports the current connection type by asking ConnectivityManager for the active network through
 * an Application stored by initNetWorkUtil. Before that call, and whenever no connected network is
 * found, the answer is NONE.
 */
package com.garnolor.ecode.baselib.receiver;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态工具，在ECode.init中初始化
 */
public class NetWorkUtil {
    public enum NetWorkState {
        NONE, WIFI, MOBILE, ETHERNET
    }

    private static Application application;

    public static void initNetWorkUtil(Application app) {
        application = app;
    }

    public static NetWorkState checkNetWorkState() {
        // Returns NONE instead of failing when no Application has been stored yet.
        if (application == null)
            return NetWorkState.NONE;
        ConnectivityManager manager = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected())
            return NetWorkState.NONE;
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return NetWorkState.WIFI;
            case ConnectivityManager.TYPE_ETHERNET:
                return NetWorkState.ETHERNET;
            // Every other connected type, not only mobile data, is reported as MOBILE.
            default:
                return NetWorkState.MOBILE;
        }
    }
}
