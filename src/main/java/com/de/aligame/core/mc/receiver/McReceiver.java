/*
 * Listens for three broadcasts. A connectivity change only logs the current network. A login
 * broadcast with a true success flag passes its "from" extra to `AuthManager`. An account-deletion
 * broadcast resets the tracker account and logs out. The `AuthManager` calls run only once
 * `AppState` holds a context.
 */
package com.de.aligame.core.mc.receiver;

import galritix.AuthManager;
import galritix.UtTracker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.de.aligame.core.mc.runtime.AppState;
import com.taobao.api.internal.util.a_2;

/**
 * Receive Network broadcast.
 */
public class McReceiver extends BroadcastReceiver {
  /**
   * Overwritten on each connectivity broadcast; these hold the last values seen, not live state.
   */
  private static ConnectivityManager connectivityManager;
  private static NetworkInfo networkInfo;

  static String loginAction = "com.aliyun.xiaoyunmi.action.AYUN_LOGIN_BROADCAST";
  static String deleteAccountAction = "com.aliyun.xiaoyunmi.action.DELETE_ACCOUNT";

  @Override
  public void onReceive(Context context, Intent intent) {
    String action = intent.getAction();
    // Broadcasts without an action are ignored.
    if (action == null) {
      return;
    }

    if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
      a_2.b("mark", "网络状态已经改变");

      // Uses the global app context rather than the `context` parameter, so nothing beyond the
      // change message is logged until `AppState.setContext` has run.
      if (AppState.getContext() != null) {
        connectivityManager = (ConnectivityManager) AppState.getContext()
            .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
          networkInfo = connectivityManager.getActiveNetworkInfo();
          if (networkInfo != null && networkInfo.isAvailable()) {
            a_2.b("mark", "当前网络名称：" + networkInfo.getTypeName());
          } else {
            a_2.b("mark", "没有可用网络");
          }
        }
      }

    } else if (action.equals(loginAction)) { //收到LOGIN_ACTION
      a_2.b("mark", "登录成功");
      Bundle b = intent.getExtras();

      if (b == null || !b.containsKey("aliyun_account_login_success")) {
        return;
      }

      // Also catches a `ClassCastException` if the success extra is not a `Boolean`.
      try {
        a_2.b("mark", "containsKey(aliyun_account_login_success)");
        if (((Boolean) b.get("aliyun_account_login_success")).toString() == "true") {
          Bundle b0 = intent.getExtras();
          String from = b0.getString("from");
          // `Bundle.getInt` yields 0 when "fromFlag" is absent.
          int fromFlag = b0.getInt("fromFlag");
          a_2.b("mark", "Login From:" + from + " fromFlag:" + fromFlag);

          a_2.b("authmanager", "receive broadcast LOGIN_ACTION");

          if (AppState.getContext() != null) {
            AuthManager.getInstance().handleAuthCallback(from);
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    } else if (action.equals(deleteAccountAction)) {  //收到LOGOUT_ACTION
      a_2.b("authmanager", "receive broadcast LOGOUT_ACTION");
      // Runs even when no app context is set; only the logout depends on the context.
      UtTracker.resetAccount();

      try {
        if (AppState.getContext() != null) {
          AuthManager.getInstance().logout();
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }
}
