/*
 * Lazily created singleton that forwards device-information queries to a system service resolved
 * once, when the instance is built. Each string getter returns null when that service is absent
 * and lets RemoteException reach the caller. getSofewareInfo builds on getFirmwareVersion, turning
 * the dotted firmware string into a small integer code from its first and third fields.
 */
package com.dravazo.manager;

import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;

public class SystemInfoManager {

	private static SystemInfoManager sManager = null;
	/**
	 * Looked up in the field initializer, so a service that registers later is never picked up by
	 * this instance.
	 */
	private ISystemInfoService mSysService = ISystemInfoService.Stub.asInterface(ServiceManager.getService("SystemInfoService"));
	private final static String TAG = "SystemInfoManager";
	
	/**
	 * Returns the same instance on every call after the first.
	 */
	public static SystemInfoManager getSystemInfoManager() {
		if (sManager != null) {
			return sManager;
		} else {
			sManager = new SystemInfoManager();
			return sManager;
		}
	}

	private SystemInfoManager() {
		
	}

	public synchronized String getMacInfo() throws RemoteException {
		Log.e(TAG,"------------------111");
		if(mSysService == null) {
			Log.e(TAG, "error, mSysService get fail!");
			return null;
		} else {
			return mSysService.getMacInfo();
		}
	}

	public synchronized String getSnInfo() throws RemoteException {
		if (mSysService == null) {
			Log.e(TAG, "error, mSysService get fail!");
			return null;
		} else {
			return mSysService.getSnInfo();
		}
	}

	public synchronized String getProductModel() throws RemoteException {
		if (mSysService == null) {
			Log.e(TAG, "error, mSysService get fail!");
			return null;
		} else {
			return mSysService.getProductModel();
		}
	}

	public synchronized String getFirmwareVersion() throws RemoteException {
		if (mSysService == null) {
			Log.e(TAG, "error, mSysService get fail!");
			return null;
		} else {
			return mSysService.getFirmwareVersion();
		}
	}

	public synchronized String getBuildIncremental() throws RemoteException {
		if (mSysService == null) {
			Log.e(TAG, "error, mSysService get fail!");
			return null;
		} else {
			return mSysService.getBuildIncremental();
		}
	}

	public synchronized String getAndroidVersion() throws RemoteException {
		if (mSysService == null) {
			Log.e(TAG, "error, mSysService get fail!");
			return null;
		} else {
			return mSysService.getAndroidVersion();
		}
	}

	public synchronized String getScreenSize() throws RemoteException {
		if (mSysService == null) {
			Log.e(TAG, "error, mSysService get fail!");
			return null;
		} else {
			return mSysService.getScreenSize();
		}
	}

	public synchronized String getHWVersion() throws RemoteException {
		if (mSysService == null) {
			Log.e(TAG, "error, mSysService get fail!");
			return null;
		} else {
			return mSysService.getHWVersion();
		}
	}
	
	public synchronized String getWMacInfo() throws RemoteException {
	    if (mSysService == null) {
            Log.e(TAG, "error, mSysService get fail!");
            return null;
        } else {
            return mSysService.getWMacInfo();
        }
	}
	
	/**
	 * The call to the synchronized getFirmwareVersion reuses the lock already held, since Java
	 * monitors are reentrant; a RemoteException from it propagates.
	 */
	public synchronized int getSofewareInfo() throws RemoteException {
		String sVer = getFirmwareVersion();
		int OS = -1;

		// A null firmware version, such as when the service is missing, returns -1
		// below.
		String[] version = sVer == null ? null : sVer.split("\\.");
		// split takes a regex, hence the escaped dot. At least four fields are required:
		// "PB.A.03.B" yields four and passes, while "PB.A.03" yields three and returns -1 even
		// though index 2 exists.
		if (version == null || version.length <= 3) {
			Log.e(TAG, "error, getSofewareInfo fail!");
			return OS;
		}

		// unmatched prefixes and codes fall back to 0
		OS = 0;
		// Only fields 0 and 2 are read. Worked cases: "PB.A.03.B" and "FF.A.03.B" give 1,
		// "DU.A.31.B" and "DF.A.31.B" give 2, and "PB.A.31.B" stays 0.
		if (version[0].equals("PB")) {
			if (version[2].equals("03")) {
				OS = 1;
			} else if (version[2].equals("31")) {
				OS = 0;
			}

		} else if (version[0].equals("DU")) {
			if (version[2].equals("31")) {
				OS = 2;
			}
		} else if (version[0].equals("FF")) {
			if (version[2].equals("03")) {
				OS = 1;
			} else if (version[2].equals("31")) {
				OS = 0;
			}
		} else if (version[0].equals("DF")) {
			if (version[2].equals("31")) {
				OS = 2;
			}
		}
		return OS;
	}
}
