/*
 * Builds the server URLs and request headers that the account SDK sends. Each endpoint method
 * passes a path to getFormalServerUrl, which puts a base in front of it. It then wraps the result
 * in a Url and adds query parameters and, for some calls, a request method. getRequestHeader
 * builds device, app and account headers on its own, reading the access token and app key from
 * AccountStorage.
 */
package com.letv.tvos.sdk.account.constant;

import android.content.Context;
import android.text.TextUtils;

import com.letv.commons.net.Url;
import com.letv.commons.utils.AppUtil;
import com.letv.commons.utils.DeviceUtil;
import com.letv.commons.utils.LetvLog;
import com.letv.commons.utils.StringUtil;
import com.letv.tvos.sdk.account.AccountConfig;
import com.letv.tvos.sdk.account.AccountFacade;
import com.letv.tvos.sdk.account.storage.AccountStorage;

import java.util.HashMap;
import java.util.Map;

/**
 * 服务端地址
 */
public class UrlSet {
    /**
     * Production base, used when AccountConfig.debugMode is false; the letv.gc.url system property
     * replaces it when set.
     */
    private static final String URL_BASIC_SERVICE = "http://gc.api.example";
    /**
     * Test base, used in debug mode; the letv.gc.test.url system property replaces it when set.
     */
    private static final String URL_BASIC_SERVICE_TEST = "http://10.154.157.45:8080";

    /**
     * @param urlStr 请求地址字符串
     * @return 获取测试/正式服地址
     */
    public static String getFormalServerUrl(String urlStr) {
        StringBuffer sBuffer = new StringBuffer();
        // The flag and property are read on every call, so flipping debugMode switches every URL
        // built afterwards. Example: in debug mode "/api/event/upgrade" becomes the test base
        // followed by that path.
        if (AccountConfig.debugMode) {
            sBuffer.append(System.getProperty("letv.gc.test.url", URL_BASIC_SERVICE_TEST)).append(urlStr);
        } else {
            sBuffer.append(System.getProperty("letv.gc.url", URL_BASIC_SERVICE)).append(urlStr);
        }

        return sBuffer.toString();
    }


    /**
     * @param ticket 帐号令牌
     * @return 获取用户信息地址
     */
    public static Url accountInfoUrl(String ticket) {
        String urlStr = getFormalServerUrl("/api/auth/loginEnToken");
        Url url = new Url(urlStr);
        // An empty or null ticket gives the bare URL with no token parameter.
        if (!TextUtils.isEmpty(ticket)) {
            Map<String, String> parms = new HashMap<String, String>();
            parms.put("token", ticket);
            url = url.setParms(parms);
        }

        return url;
    }

    /**
     * @param rankId,type
     * @return 排行榜信息
     */
    public static Url getRankList(String rankId, RankDataType type) {
        // Always asks for the fixed range from start 0 to end 100.
        Map<String, String> parms = new HashMap<String, String>();
        parms.put("start", "0");
        parms.put("end", "100");
        // The type is sent as the enum's ordinal, and a null type falls back to RankDataType.all.
        // Reordering the enum constants therefore changes the value the server receives.
        if (type == null) {
            parms.put("type", RankDataType.all.ordinal() + "");
        } else {
            parms.put("type", type.ordinal() + "");
        }

        // rankId becomes the last path segment; for example, "7" gives /api/game/rank/7.
        String urlStr = new StringBuffer("/api/game/rank/").append(rankId).toString();
        return new Url(getFormalServerUrl(urlStr)).setParms(parms);
    }

    /**
     * @param rankId,userId,type
     * @return 上传排行榜信息
     */
    public static Url upLoadRank(String rankId, String userId, RankDataType type) {
        Map<String, String> parms = new HashMap<String, String>();
        parms.put("start", "1");
        parms.put("end", "10");
        if (type == null) {
            parms.put("type", RankDataType.all.ordinal() + "");
        } else {
            parms.put("type", type.ordinal() + "");
        }

        // Both ids go in the path, so rankId "7" and userId "42" give /api/game/rank/7/42. The
        // call also differs from getRankList by its 1-to-10 range and request method 1.
        String urlStr = new StringBuffer("/api/game/rank/").append(rankId).append("/").append(userId).toString();
        return new Url(getFormalServerUrl(urlStr)).setParms(parms).setRequestMethod(1);
    }

    /**
     * @return 广告地址
     */
    public static Url getEnterAdUrl(String packageName) {
        String urlStr = getFormalServerUrl("/api/mall/adv/data/gameentryadv");
        Url url = new Url(urlStr);
        // Uses request method 0 and sends the package name as pkgname; getQuitAdUrl does the same
        // for the quit-page path.
        url.setRequestMethod(0);
        Map<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("pkgname", packageName);
        url.setParms(hashMap);
        return url;
    }

    /**
     * @return 退出页面广告地址
     */
    public static Url getQuitAdUrl(String packageName) {
        String urlStr = getFormalServerUrl("/api/mall/adv/data/gamequiteadv");
        Url url = new Url(urlStr);
        url.setRequestMethod(0);
        Map<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("pkgname", packageName);
        url.setParms(hashMap);
        return url;
    }

    /**
     * @return 检查用户vip状态
     */
    public static Url checkUserIsVip(String ssoid, String token) {
        String urlStr = getFormalServerUrl("/api/auth/getauthservice");
        Url url = new Url(urlStr);
        // Parameters are added only for a non-empty ssoid, under the key ssouid; the token is sent
        // with it as given.
        if (!TextUtils.isEmpty(ssoid)) {
            Map<String, String> parms = new HashMap<String, String>();
            parms.put("ssouid", ssoid);
            parms.put("token", token);
            url = url.setParms(parms);
        }

        return url;
    }

    /**
     * @return 游戏中心更新接口
     */
    public static Url updateGameCenter() {
        String urlStr = getFormalServerUrl("/api/event/upgrade");
        Url url = new Url(urlStr);
        return url;
    }

    /**
     * @return 获取请求头
     */
    public static Map<String, String> getRequestHeader(Context context) {
        Map<String, String> header = new HashMap<String, String>();
        // A null context returns an empty map, because every header needs device or storage data
        // from it.
        if (context != null) {
            // Authorization is added only once AccountFacade reports ready. With no stored account
            // the token is "", so the value is just "bearer ".
            if (AccountFacade.getInstance().isReady()) {
                header.put("Authorization", StringUtil.changeNullToEmpty(new StringBuffer("bearer ").append(AccountStorage.getInstance(context)
                        .getAccessToken()).toString()));
            }
            header.put("gc-mac", StringUtil.changeNullToEmpty(DeviceUtil.getMacAddress(context)));
            header.put("gc-appkey", StringUtil.changeNullToEmpty(AccountStorage.getInstance(context).getAppKey()));
            header.put("gc-imei", StringUtil.changeNullToEmpty(DeviceUtil.getIMEI(context)));
            // The app version and channel number are fixed values, not read from the package.
            header.put("gc-appVersion", StringUtil.changeNullToEmpty("100"));
            header.put("gc-channelNo", "20");
            header.put("gc-deviceChannelName",
                    StringUtil.changeNullToEmpty(ChannelManager.getDeviceChannelName(context)));
            // Reports the installed version code of the game-center package, not that of the
            // calling app.
            header.put("gc-3rdAppVersion",
                    StringUtil.changeNullToEmpty(String.valueOf(AppUtil.getVersionCode(context, "com.letv.tvos.gamecenter"))));
            header.put("gc-deviceInfo", StringUtil.changeNullToEmpty(DeviceUtil.getDeviceName()));
            header.put("gc-osVersion", StringUtil.changeNullToEmpty(DeviceUtil.getOSVersion()));
            // Stamped with the current time in milliseconds, so every call yields a fresh value.
            header.put("gc-timeStamp", StringUtil.changeNullToEmpty(System.currentTimeMillis() + ""));
        }
        // 访问令牌不输出到日志
        Map<String, String> loggedHeader = new HashMap<String, String>(header);
        loggedHeader.remove("Authorization");
        LetvLog.d("header-parms:" + loggedHeader.toString());
        return header;
    }
}
