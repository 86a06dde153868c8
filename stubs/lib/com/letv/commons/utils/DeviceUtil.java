package com.letv.commons.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Locale;

/**
 * Stand-in for the com.letv.commons library (not served by any registry): what the device says
 * about itself. Values the system withholds (the IMEI from an app without the privilege, a
 * missing interface) come back as null.
 */
public class DeviceUtil {

	/** The Wi-Fi MAC address. */
	public static String getMacAddress(Context context) {
		WifiManager wifi = (WifiManager) context.getApplicationContext()
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
		return info == null ? null : info.getMacAddress();
	}

	/** The wired (eth0) MAC address, the one a LeTv box is known by. */
	public static String getLetvMac() {
		try {
			NetworkInterface eth = NetworkInterface.getByName("eth0");
			byte[] mac = eth == null ? null : eth.getHardwareAddress();
			if (mac == null) {
				return null;
			}
			StringBuilder builder = new StringBuilder();
			for (byte b : mac) {
				if (builder.length() > 0) {
					builder.append(':');
				}
				builder.append(String.format(Locale.US, "%02x", b));
			}
			return builder.toString();
		} catch (SocketException e) {
			return null;
		}
	}

	@SuppressWarnings("deprecation")
	public static String getIMEI(Context context) {
		TelephonyManager telephony = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		try {
			return telephony == null ? null : telephony.getDeviceId();
		} catch (SecurityException e) {
			return null;
		}
	}

	public static String getDeviceName() {
		return Build.MODEL;
	}

	public static String getOSVersion() {
		return Build.VERSION.RELEASE;
	}

	@SuppressWarnings("deprecation")
	public static String getSerialId() {
		return Build.SERIAL;
	}

	/** True on a CIBN (licensed broadcast) edition of the box, which names itself so in its model. */
	public static boolean isCIBN() {
		return Build.MODEL != null && Build.MODEL.toUpperCase(Locale.US).contains("CIBN");
	}

	public static boolean isNetDeviceAvailable(Context context) {
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivity == null ? null : connectivity.getActiveNetworkInfo();
		return info != null && info.isAvailable();
	}
}
