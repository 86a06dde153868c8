/*
 * Static fields filled in two stages: the Build-derived values when the class loads, and the
 * package, version, screen, network, MAC, IMEI and copies of Common's values when Common.init
 * calls init. Every field is public and mutable, so readers see whatever the last init left, and
 * values init cannot read stay null.
 */
package com.letv.tvos.statistics.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.net.NetworkInterface;

/**
 * Device and app fields sent with every report. The build fields are known at once (os must be a
 * number); the rest are read from the app context by init.
 */
public final class DeviceInfo {
	public static String sv = Build.VERSION.INCREMENTAL;
	public static String sdkVersion;
	public static String os = String.valueOf(Build.VERSION.SDK_INT);
	public static String osVersion = Build.VERSION.RELEASE;
	/**
	 * 1 when manufacturer plus brand, lower-cased, contains "letv" anywhere, else 0.
	 */
	public static int letv = (Build.MANUFACTURER + Build.BRAND).toLowerCase().contains("letv") ? 1 : 0;
	public static String hwBrand = Build.BRAND;
	public static String hwDevice = Build.DEVICE;
	public static String hwModel = Build.MODEL;
	public static String hwHardware = Build.HARDWARE;
	public static String hwId = Build.ID;
	public static String hwSerial = Build.SERIAL;
	public static String serialNumber = Build.SERIAL;
	public static String mac;
	public static String wifiMac;
	public static String wiredMac;
	public static String imei;
	public static String appKey;
	public static String appVersion;
	public static String bundle;
	public static String packageName;
	public static String ro;
	public static String networkType;
	public static String channel;
	public static String sessionId;

	static void init(Context context) {
		packageName = context.getPackageName();
		// A failed package lookup leaves appVersion and bundle null.
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
			appVersion = info.versionName;
			// The version code as text, so 42 becomes "42".
			bundle = String.valueOf(info.versionCode);
		} catch (Exception e) {
		}
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// Screen size as width*height in pixels, such as 1920*1080.
		ro = metrics.widthPixels + "*" + metrics.heightPixels;
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// No connectivity service or no active network leaves networkType null.
		NetworkInfo network = connectivity == null ? null : connectivity.getActiveNetworkInfo();
		networkType = network == null ? null : network.getTypeName();
		WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		// Null when the Wi-Fi service or its connection info is missing.
		wifiMac = wifi == null || wifi.getConnectionInfo() == null ? null : wifi.getConnectionInfo().getMacAddress();
		wiredMac = interfaceMac("eth0");
		// The wired address wins and Wi-Fi is the fallback; both may be null.
		mac = wiredMac != null ? wiredMac : wifiMac;
		// getDeviceId throws a SecurityException without the phone-state permission, so any
		// exception leaves imei null.
		try {
			TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			imei = telephony == null ? null : telephony.getDeviceId();
		} catch (Exception e) {
			imei = null;
		}
		// Copied, so Common's values must be set before init runs or these keep the earlier ones.
		appKey = Common.appKey;
		channel = Common.channel;
		sessionId = Common.sessionId;
	}

	/**
	 * Returns the interface's hardware address as lower-case hex pairs joined by colons, or null
	 * when the interface is absent, has no address or the lookup throws.
	 */
	private static String interfaceMac(String name) {
		try {
			NetworkInterface networkInterface = NetworkInterface.getByName(name);
			byte[] address = networkInterface == null ? null : networkInterface.getHardwareAddress();
			if (address == null) {
				return null;
			}
			StringBuilder builder = new StringBuilder();
			for (byte b : address) {
				// Bytes 0x00, 0x1a, 0x2b give "00:1a:2b:" here and the trailing colon is cut
				// below; an empty address makes that substring throw, which the catch turns into
				// null.
				builder.append(String.format("%02x:", b));
			}
			return builder.substring(0, builder.length() - 1);
		} catch (Exception e) {
			return null;
		}
	}
}
