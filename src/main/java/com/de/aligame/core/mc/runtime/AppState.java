/*
 * Holds process-wide runtime settings in static fields: the Android context, app id, channel id
 * and environment. Values start null, except the environment, which is `ONLINE`, and the enabled
 * flag, which is true. Setters overwrite them for every caller.
 */
package com.de.aligame.core.mc.runtime;

import galritix.TopEnv;

import android.content.Context;

/**
 * 游戏运行时状态.
 */
public class AppState {

  /**
   * Null until `setContext` is called; `McReceiver` checks this before calling into `AuthManager`.
   */
  private static Context context = null;
  private static String appId = null;
  private static String channelId = null;
  private static boolean enabled = true;
  private static TopEnv engine = TopEnv.ONLINE;
  private static String sessionToken = null;
  private static String userNick = null;

  /**
   * return context.
   */
  public static Context getContext() {
    return context;
  }

  public static void setEngine(TopEnv engine) {
    AppState.engine = engine;
  }


  public static void setContext(Context context) {
    AppState.context = context;
  }

  public static void setAppId(String appId) {
    AppState.appId = appId;
  }

  public static String getAppId() {
    return appId;
  }

  public static void setChannelId(String channelId) {
    AppState.channelId = channelId;
  }

  public static String getChannelId() {
    return channelId;
  }


}
