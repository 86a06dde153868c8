/*
 * Collects app and device facts into static fields and serves them to the request builder and the
 * analytics code. init must run first: it reads the channel, screen size, phone ids, package data
 * and build properties, and derives the device id last, because that step depends on the model
 * read earlier. The device id comes from a cloud UUID class looked up by reflection, then from the
 * Wi-Fi MAC address, then from a UUID built from phone identifiers, and finally from a fixed
 * marker string. All state is static and shared by every caller in the process.
 */
package galritix;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.de.aligame.core.mc.runtime.AppState;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class DeviceInfo {
    protected static String sdkVer;
    private static Context appContext;
    private static String imei;
    private static String imsi;
    private static String appKey = "";
    private static String appSecret = "";
    private static String channel = "";
    private static String appVersion = "";
    private static String packageName = "";
    private static String osName;
    private static String osVersion;
    private static String utdid;
    private static String deviceModelFull;
    private static String resolution;
    private static String deviceModel;
    private static String androidId;
    private static boolean callSourceIsSystem = true;
    public static int screenShortSide = 0;
    public static int screenLongSide = 0;

    /**
     * Keys go into a HashMap, so the order of fields in the JSON is not fixed. Values are whatever
     * init stored; before init runs, the getters return their field defaults.
     */
    public static String buildRequestJson(String userNick) {
        Map<String, String> m = new HashMap<>();
        m.put("app_id", getAppKey());
        m.put("appSecret", getAppSecret());
        m.put("app_version", getAppVersion());
        m.put("channel", getChannel());
        m.put("os", getOsName());
        m.put("os_version", getOsVersion());
        m.put("usernick", userNick);
        m.put("utdid", getUtdid());
        m.put("sdk_version", getSdkVersion());
        m.put("device_model", getDeviceModelFull());
        m.put("resolution", getResolution());
        return new Gson().toJson(m);
    }

    // Reads the cloud UUID through reflection; falls back to the MAC address or a derived UUID when it is empty
    private static String resolveUuid(String uuid, String ccName) {
        String cloudUuid;
        try {
            // Calls a static getCloudUUID method on the named class. If the class or method is
            // missing, the fallback argument is returned unchanged, and both callers pass null.
            cloudUuid = (String) Class.forName(ccName).getMethod("getCloudUUID").invoke(null);
        } catch (Exception ex) {
            return uuid;
        }
        try {
            if (TextUtils.isEmpty(cloudUuid)) {
                // Any failure while reading the MAC address or phone ids is swallowed, and the
                // empty cloud value is returned.
                cloudUuid = getMacOrUuid(AppState.getContext());
            }
        } catch (Exception ex) {
        }
        return cloudUuid;
    }

    public static void init(Context context, String appKey, String appSecret, String sdkVersion, boolean callSourceIsSystem) {
        DeviceInfo.appKey = appKey;
        DeviceInfo.appSecret = appSecret;
        channel = ChannelReader.getChannel(context);
        appContext = context;
        // initScreen must run before resolution is built below; otherwise both sides read as 0.
        initScreen(context);
        initDeviceIds(context);
        initPackageInfo(context);
        osName = getOsTag();
        osVersion = Build.VERSION.RELEASE;
        sdkVer = sdkVersion;
        deviceModelFull = Build.MANUFACTURER + " " + Build.MODEL;
        deviceModel = Build.MODEL;
        // The long side comes first, so a 1080 by 1920 portrait screen still gives 1920x1080.
        // Without a window manager or display the result is 0x0.
        resolution = screenLongSide + "x" + screenShortSide;
        androidId = Settings.System.getString(context.getContentResolver(), "android_id");
        DeviceInfo.callSourceIsSystem = callSourceIsSystem;
        // This runs last because the device id lookup checks deviceModel, which is only set above.
        utdid = getDeviceId(context);
    }

    public static String getMacOrUuid(Context context) {
        String macOrUuid = "";
        WifiManager wifi = (WifiManager) context.getSystemService("wifi");
        if (wifi != null) {
            macOrUuid = wifi.getConnectionInfo().getMacAddress();
        }
        if (TextUtils.isEmpty(macOrUuid)) {
            // Without a MAC address, derive a UUID from the Android id, device id and SIM serial
            TelephonyManager tm = (TelephonyManager) context.getSystemService("phone");
            // String concatenation turns a null id into the text "null", so the hashes below never
            // see null.
            String deviceId = "" + tm.getDeviceId();
            String tmSerial = "" + tm.getSimSerialNumber();
            long androidIdHash = ("" + Settings.Secure.getString(context.getContentResolver(), "android_id")).hashCode();
            // The Android id hash forms the UUID's high half. The device id hash is shifted into
            // the top 32 bits of the low half, and the SIM serial hash is OR-ed into it.
            long deviceIdBits = (long) deviceId.hashCode() << 32;
            long serialBits = tmSerial.hashCode() | deviceIdBits;
            macOrUuid = new UUID(androidIdHash, serialBits).toString();
        }
        return macOrUuid;
    }

    public static boolean isCallSourceSystem() {
        return callSourceIsSystem;
    }

    private static void initPackageInfo(Context context) {
        packageName = "";
        appVersion = "";
        try {
            packageName = context.getPackageName();
            // On failure the fields keep the empty strings set above rather than becoming null.
            appVersion = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint({"DefaultLocale"})
    public static boolean isTmallTv() {
        // Matches one fixed model name regardless of letter case; an empty model never matches.
        return !TextUtils.isEmpty(deviceModel) && deviceModel.toUpperCase().equals("TMALLTV_M16I");
    }

    public static String getDeviceIdOrDefault() {
        String deviceId = null;
        // The model picks which cloud UUID class is tried; both classes fall back the same way.
        if (isTmallTv()) {
            deviceId = resolveUuid(null, "com.tmalltv.baseservice.clouduuid.CloudUUID");
        } else {
            deviceId = resolveUuid(null, "com.yunos.baseservice.clouduuid.CloudUUID");
        }
        // When neither reflection nor the fallbacks produced anything, callers get a fixed marker
        // string rather than null or empty.
        if (TextUtils.isEmpty(deviceId)) {
            return "no_device_id";
        }
        return deviceId;
    }

    private static void initDeviceIds(Context context) {
        TelephonyManager telMan = (TelephonyManager) context.getSystemService("phone");
        imei = telMan.getDeviceId();
        imsi = telMan.getSubscriberId();
        // Empty or null phone ids are replaced by fixed numeric strings, so later readers always
        // see a value.
        if (TextUtils.isEmpty(imei)) {
            imei = "123451234567890";
        }
        if (TextUtils.isEmpty(imsi)) {
            imsi = "123456789012345";
        }
    }

    public static String getAppKey() {
        return appKey;
    }

    private static void initScreen(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService("window");
        if (wm != null) {
            DisplayMetrics dm = new DisplayMetrics();
            Display display = wm.getDefaultDisplay();
            if (display != null) {
                display.getMetrics(dm);
                // Storing the min and max makes the sides independent of the current orientation.
                screenShortSide = Math.min(dm.widthPixels, dm.heightPixels);
                screenLongSide = Math.max(dm.widthPixels, dm.heightPixels);
            }
        }
    }

    public static String getAppSecret() {
        return appSecret;
    }

    public static String getChannel() {
        return channel;
    }

    public static String getAppVersion() {
        return appVersion;
    }

    public static String getPackageName() {
        return packageName;
    }

    public static String getOsTag() {
        return "tvos";
    }

    public static String getOsName() {
        return osName;
    }

    public static String getOsVersion() {
        return osVersion;
    }

    public static String getUtdid() {
        return utdid;
    }

    public static String getSdkVersion() {
        return sdkVer;
    }

    public static String getDeviceModelFull() {
        return deviceModelFull;
    }

    public static String getResolution() {
        return resolution;
    }

    public static Context getContext() {
        return appContext;
    }

    public static String getDeviceId(Context context) {
        return getDeviceIdOrDefault();
    }
}
