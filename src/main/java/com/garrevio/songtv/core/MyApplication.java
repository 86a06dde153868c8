/*
 * Application entry point that initializes the ECode library at startup. It exposes itself through
 * getInstance and holds the current user id, the user token and the favourite songs in static
 * fields that every screen shares.
 */
package com.garrevio.songtv.core;

import android.app.Application;

import com.garnolor.ecode.baselib.ECode;
import com.garrevio.songtv.bean.SongContent;

import java.util.ArrayList;

/**
 * 应用入口：初始化ECode，保存当前用户和收藏列表
 */
public class MyApplication extends Application {
    private static MyApplication instance;
    /** 歌曲服务器分配的用户id */
    public static String userId;
    /** 渠道登录得到的用户token */
    public static String userToken;
    /** 收藏的歌曲，null表示还未获取 */
    public static ArrayList<SongContent> songs;

    public static MyApplication getInstance() {
        // Returns null until onCreate has run.
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before ECode.init, so getInstance already works during the rest of startup.
        instance = this;
        ECode.init(this);
    }
}
