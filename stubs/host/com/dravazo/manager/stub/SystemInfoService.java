package com.dravazo.manager.stub;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.SystemProperties;
import android.util.DisplayMetrics;

import com.dravazo.manager.ISystemInfoService;

import org.robolectric.shadows.ShadowServiceManager;

/**
 * Stand-in for the TV box firmware's device information service ("SystemInfoService" in
 * ServiceManager): answers from the Robolectric device. The wired MAC is the one the boot loader
 * hands over (ro.boot.mac), the firmware version is the build's display id (ro.build.display.id),
 * the wireless MAC comes from WifiManager and the screen size from the display metrics.
 */
public class SystemInfoService extends ISystemInfoService.Stub {

	public static final String NAME = "SystemInfoService";

	private final Context context;

	public SystemInfoService(Context context) {
		this.context = context;
	}

	/** Registers a new service under its name, as the box holds it. */
	public static SystemInfoService register(Context context) {
		SystemInfoService service = new SystemInfoService(context);
		ShadowServiceManager.addBinderService(NAME, ISystemInfoService.class, service);
		return service;
	}

	@Override
	public String getMacInfo() {
		return SystemProperties.get("ro.boot.mac");
	}

	@Override
	public String getSnInfo() {
		return Build.getSerial();
	}

	@Override
	public String getProductModel() {
		return Build.MODEL;
	}

	@Override
	public String getFirmwareVersion() {
		return SystemProperties.get("ro.build.display.id");
	}

	@Override
	public String getBuildIncremental() {
		return Build.VERSION.INCREMENTAL;
	}

	@Override
	public String getAndroidVersion() {
		return Build.VERSION.RELEASE;
	}

	@Override
	public String getScreenSize() {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return metrics.widthPixels + "x" + metrics.heightPixels;
	}

	@Override
	public String getHWVersion() {
		return Build.HARDWARE;
	}

	@Override
	public String getWMacInfo() {
		WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		return wifi.getConnectionInfo().getMacAddress();
	}
}
