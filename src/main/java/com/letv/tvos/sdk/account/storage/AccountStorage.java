/*
 * Process-wide store for the signed-in account and the app key, kept in a private
 * SharedPreferences file. getInstance binds the file on the first call that passes a context.
 * Until then every getter and setter logs and returns null or does nothing. Account info is saved
 * and read back as Gson JSON, and getAccessToken reads it to fill the Authorization header.
 */
package com.letv.tvos.sdk.account.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.letv.commons.utils.LetvLog;
import com.letv.tvos.sdk.account.constant.ShareProfencesKeys;
import com.letv.tvos.sdk.account.model.AccountInfo;

/**
 * 用户字段存储
 */
public final class AccountStorage implements ShareProfencesKeys {

    private SharedPreferences preferences;
    private static AccountStorage instance;

    private AccountStorage() {
    }

    public synchronized static AccountStorage getInstance(Context context) {
        if (instance == null) {
            instance = new AccountStorage();
        }

        // Only the first non-null context binds the file, and later contexts are ignored; mode 0
        // is MODE_PRIVATE.
        if (context != null) {
            if (instance.preferences == null) {
                instance.preferences = context.getSharedPreferences("sdk_account_shareprofence", 0);
            }
        }

        return instance;
    }

    /**
     * 设置用户信息
     */
    public final void setAccountInfo(AccountInfo accountInfo) {
        if (null == preferences) {
            LetvLog.d("setAccountInfo:sharedPreferences is null");
            return;
        }

        String jsonStr = null;

        if (accountInfo != null) {
            jsonStr = new Gson().toJson(accountInfo);
        }

        // 用户信息含访问令牌，不输出到日志
        LetvLog.d("set local accountInfo：" + (jsonStr == null ? "null" : "<hidden>"));
        // commit writes synchronously, and a null jsonStr removes the key, so getAccountInfo
        // afterwards returns null.
        preferences.edit().putString("accountInfo_key", jsonStr).commit();
    }

    /**
     * 获取用户信息
     */
    public final AccountInfo getAccountInfo() {
        if (null == preferences) {
            LetvLog.d("getAccountInfo:sharedPreferences is null");
            return null;
        }

        AccountInfo accountInfo = null;
        // The "" default means that a missing key and a cleared account both end up as null.
        String accoutStr = preferences.getString("accountInfo_key", "");
        // 用户信息含访问令牌，不输出到日志
        LetvLog.d("get local accountInfo：" + (TextUtils.isEmpty(accoutStr) ? "" : "<hidden>"));
        if (!TextUtils.isEmpty(accoutStr)) {
            accountInfo = new Gson().fromJson(accoutStr, AccountInfo.class);
        }

        return accountInfo;
    }

    public final void setAppKey(String appKey) {
        if (null == preferences) {
            LetvLog.d("setAppKey:sharedPreferences is null");
            return;
        }

        preferences.edit().putString("appKey_key", appKey).commit();
    }

    public final String getAppKey() {
        if (null == preferences) {
            LetvLog.d("getAppKey:sharedPreferences is null");
            return null;
        }

        // Returns "" when no key was ever saved, but null when no preferences are bound.
        return preferences.getString("appKey_key", "");
    }

    public final String getAccessToken() {
        AccountInfo accountInfo = getAccountInfo();
        // Returns "" when no account is stored; otherwise it returns the stored access_token as it
        // is.
        return accountInfo == null ? "" : accountInfo.access_token;
    }

}
