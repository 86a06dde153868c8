/*
 * Sends user-tracking events, page hits and payment records for the SDK through the com.ut.mini
 * tracker named os_tv_game_sdk. initTracker must run first: it configures the shared tracker with
 * context, channel, app key, device id and version, clears the account and sends the boot event.
 * Each public track method builds its own argument map and goes through sendTrack, which merges in
 * a common set of app, device and SDK fields before sending. The current and previous token values
 * kept by updateToken are added to the login and auth success events.
 */
package galritix;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;

import com.de.aligame.core.mc.runtime.AppState;
import com.de.aligame.core.tv.ut.UTEvent;
import com.de.aligame.core.tv.ut.UTPage;
import com.taobao.api.internal.util.a_2;
import com.ut.mini.b_2;
import com.ut.mini.c_2;
import com.ut.mini.d_2;
import com.ut.mini.e_2;

import java.util.HashMap;
import java.util.Map;

public final class UtTracker {
    /**
     * Both fields hold token text from updateToken; an empty value means no token has been seen.
     */
    private static String previousOrderId = "";
    private static String orderId = "";
    private static long lastEventTime = 0L;
    private static String appName = "";
    private static String sdkVersion = "";

    public static void trackAuthSuccess() {
        Map<String, String> args = newParams();
        // Only non-empty values are added, so before any token is set the event carries no order
        // fields.
        if (!TextUtils.isEmpty(orderId)) {
            args.put("order_id", orderId);
        }
        if (!TextUtils.isEmpty(previousOrderId)) {
            args.put("order_id_old", previousOrderId);
        }
        sendEventWithData(UTEvent.AUTH_SUCC, args);
    }

    public static void trackSecurityLockResult(int v) {
        Map<String, String> args = newParams();
        args.put("result", String.valueOf(v));
        sendEventWithData(UTEvent.IS_SECURITY_LOCK_SUCC, args);
    }

    public static void trackPayment(int asyncPayMethod, String amount, String afterPrice,
                                    String gold, String payMethod) {
        Map<String, String> extendPageParams = new HashMap<String, String>();
        // Pay method, SDK version and the common fields go into the record's own extended map.
        extendPageParams.put("payMethod", payMethod);
        extendPageParams.put("sdkver", DeviceInfo.getSdkVersion());
        extendPageParams.putAll(UtTracker.buildCommonParams());
        // The record is built with an empty first argument and the four payment values in order.
        // It is sent with no args map, so sendTrack adds the common fields a second time.
        sendTrack(new com.ut.mini.g.a("", asyncPayMethod, amount, afterPrice, gold, extendPageParams), null);
    }

    public static void trackAlipayExpose(Context context, String orderId, String exposeCode) {
        Map<String, String> args = newParams();
        args.put("order_id", orderId);
        if (!TextUtils.isEmpty(previousOrderId)) {
            args.put("order_id_old", previousOrderId);
        }
        args.put("expose_code", exposeCode);
        sendEventWithData(UTEvent.ALIPAY_EXPOSE, args);
    }

    public static void initTracker(Context context, String appkey, String deviceId, String version) {
        sdkVersion = version;
        b_2.a().c();
        b_2.a().a(context);
        b_2.a().a((Application) context.getApplicationContext());
        b_2.a().c(DeviceInfo.getChannel());
        b_2.a().a(new com.ut.mini.core.g.b(appkey, deviceId));
        b_2.a().a(version);
        d_2.a().b();
        // The account is cleared before the boot event, so the boot event is sent without a user.
        resetAccount();
        sendEvent(UTEvent.UT_EVE_BOOT);
    }

    private static void sendEvent(UTEvent event) {
        sendEventWithData(event, null);
    }

    private static void sendEventWithData(UTEvent event, Map<String, String> args) {
        sendTrack(new c_2.a(event.a()), args);
    }

    private static void sendPage(UTPage page, Map<String, String> args) {
        c_2.c pageHit = new c_2.c(page.a());
        pageHit.a(page.a());
        sendTrack(pageHit, args);
    }

    private static void sendTrack(c_2.b trackObj, Map<String, String> args) {
        e_2 tracker = getTracker();
        // If no tracker is registered under the SDK name, the event is dropped without error.
        if (tracker != null) {
            if (args == null) {
                args = buildCommonParams();
            } else {
                // Merging into the caller's map changes that map, and the common fields overwrite
                // any keys of the same name that the caller set.
                args.putAll(buildCommonParams());
            }
            trackObj.a(args);
            Map<String, String> fields = trackObj.a();
            tracker.a(fields);
            onTrackSent(fields);
        }
    }

    public static void trackControlClick(String args) {
        Map<String, String> map = newParams();
        map.put("ControlName", args);
        sendEventWithData(UTEvent.CLICK_CONFIRM_BACK, map);
    }

    public static void trackSecurityLockOpen(String v, int result) {
        Map<String, String> args = newParams();
        args.put("user_id", v);
        args.put("result", String.valueOf(result));
        sendEventWithData(UTEvent.IS_SECURITY_LOCK_OPEN, args);
    }

    public static void trackProtocolCheck(String v, String orderId) {
        Map<String, String> args = newParams();
        args.put("ControlName", v);
        args.put("order_id", orderId);
        sendEventWithData(UTEvent.CLICK_CHECK_PROTOCOL, args);
    }

    public static void trackAlipayTypeClick(String v, String code, long balance, boolean isNoPass) {
        Map<String, String> args = newParams();
        args.put("ControlName", v);
        args.put("type_code", code);
        args.put("account_balance", String.valueOf(balance));
        args.put("is_new", isNoPass ? "1" : "0");
        sendEventWithData(UTEvent.CLICK_ALIPAY_TYPE, args);
    }

    public static void trackPayTypeSelect(String orderId, String name, String args) {
        // Names match fixed type codes case-insensitively; any other name sends nothing.
        if ("Alipay".equalsIgnoreCase(name)) {
            trackAlipayType(orderId, "1002", args);
        } else if ("Balance".equalsIgnoreCase(name)) {
            trackAlipayType(orderId, "1001", args);
        } else if ("Loan".equalsIgnoreCase(name)) {
            trackAlipayType(orderId, "1003", args);
        } else if ("SnSCoin".equalsIgnoreCase(name)) {
            trackAlipayType(orderId, "1004", args);
        }
    }

    private static void onTrackSent(Map<String, String> track) {
    }

    public static void trackOrderInfo(boolean isLogin) {
        Map<String, String> args = newParams();
        args.put("is_login", isLogin ? "1" : "0");
        sendEventWithData(UTEvent.ORDER_INFO, args);
    }

    public static void trackLoginSuccess() {
        Map<String, String> args = newParams();
        if (!TextUtils.isEmpty(orderId)) {
            args.put("order_id", orderId);
        }
        if (!TextUtils.isEmpty(previousOrderId)) {
            args.put("order_id_old", previousOrderId);
        }
        a_2.c("authmanager", "commitLoginSuccessEvent");
        sendEventWithData(UTEvent.LOGIN_SUCC, args);
    }

    public static void trackCecekProtocol(String orderId) {
        Map<String, String> args = newParams();
        args.put("order_id", orderId);
        sendPage(UTPage.CECEK_PROTOCOL, args);
    }

    public static void trackConfirmProtocolClick(String v, String orderId) {
        Map<String, String> args = newParams();
        args.put("ControlName", v);
        args.put("order_id", orderId);
        sendEventWithData(UTEvent.CLICK_CONFIRM_PROTOCOL, args);
    }

    public static void trackSmsError(String v, String code, String msg) {
        Map<String, String> args = newParams();
        args.put("order_id", v);
        args.put("error_code", code);
        args.put("error_info", msg);
        sendEventWithData(UTEvent.SMS_ERROR, args);
    }

    public static void trackSecurityLockExpose() {
        sendEvent(UTEvent.SECURITY_LOCK_EXPOSE);
    }

    public static void trackConfirmProtocol(String orderId) {
        Map<String, String> args = newParams();
        args.put("order_id", orderId);
        sendPage(UTPage.CONFIRM_PROTOCOL, args);
    }

    public static void setUtAccount(String account, String uid) {
        a_2.b("utdump", "===== " + account + " ===== login");
        a_2.c("authmanager", "set ut account = [" + account + "], id = [" + uid + "]");
        b_2.a().a(account, uid);
    }

    private static void trackAlipayType(String orderId, String code, String args) {
        Map<String, String> map = newParams();
        map.put("order_id", orderId);
        map.put("type_code", code);
        map.put("account_balance", args);
        sendEventWithData(UTEvent.CLICK_ALIPAY_TYPE, map);
    }

    public static void trackSecurityLockSuccess() {
        sendEvent(UTEvent.SECURITY_LOCK_SUCC);
    }

    public static void trackQrcode(String orderId) {
        Map<String, String> args = newParams();
        args.put("order_id", orderId);
        sendPage(UTPage.QRCODE, args);
    }

    public static void trackCreditSale(String orderId, String from) {
        Map<String, String> args = newParams();
        args.put("order_id", orderId);
        args.put("from", from);
        sendEventWithData(UTEvent.OPEN_CREDIT_SALE, args);
    }

    public static void resetAccount() {
        a_2.c("authmanager", "set ut account = null");
        getTracker().b("os_tv_game_sdk");
        b_2.a().a("", "");
    }

    public static void updateToken(String token) {
        // An empty or null token clears both the current and the previous value.
        if (TextUtils.isEmpty(token)) {
            previousOrderId = "";
            orderId = "";
            a_2.b("utdump", "clear token");
            return;
        }
        // Example: tokens A then B leave orderId as B and previousOrderId as A. Sending B again
        // changes nothing, so a repeated token never overwrites the previous value.
        if (!orderId.equals(token)) {
            previousOrderId = orderId;
            orderId = token;
        }
    }

    public static void trackSmsCheck(String orderId, String from) {
        Map<String, String> args = newParams();
        args.put("order_id", orderId);
        args.put("from", from);
        sendEventWithData(UTEvent.SMS_CHECK, args);
    }

    public static void trackConfirmBack() {
        Map<String, String> args = newParams();
        sendPage(UTPage.CONFIRM_BACK, args);
    }

    public static void reset() {
        resetAccount();
    }

    private static String getAppName() {
        // The label is cached after the first lookup, including the fallback, so a failed lookup
        // is not retried.
        if (!TextUtils.isEmpty(appName)) {
            return appName;
        }
        try {
            Context context = AppState.getContext();
            String pkgName = context.getPackageName();
            if (!TextUtils.isEmpty(pkgName)) {
                PackageInfo info = context.getPackageManager().getPackageInfo(pkgName, 0);
                if (info != null) {
                    appName = context.getPackageManager().getApplicationLabel(info.applicationInfo).toString();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(appName)) {
            appName = "UnknowAppname";
        }
        return appName;
    }

    private static String getApkName() {
        return DeviceInfo.getPackageName();
    }

    @SuppressLint("NewApi")
    private static Map<String, String> buildCommonParams() {
        // A new map is built for each send, so changes to the app version or call source show up
        // in later events.
        Map<String, String> m = newParams();
        m.put("ext-os", "TVBox");
        m.put("ext-sn", Build.SERIAL);
        m.put("ext-sdkver", sdkVersion);
        m.put("OS", "YunOS");
        m.put("apk_name", getApkName());
        m.put("app_name", getAppName());
        m.put("app_version", DeviceInfo.getAppVersion());
        // Reflects the flag that was passed to DeviceInfo.init.
        m.put("call_source", DeviceInfo.isCallSourceSystem() ? "system" : "sdk");
        return m;
    }

    private static e_2 getTracker() {
        return b_2.a().b("os_tv_game_sdk");
    }

    private static Map<String, String> newParams() {
        return new HashMap<>();
    }
}
