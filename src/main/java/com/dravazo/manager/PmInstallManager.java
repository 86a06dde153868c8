/*
 * Client for a system install service. pmInstall reads the package name out of an APK archive with
 * the platform PackageManager, then hands path, name and observer to the remote service;
 * pmUninstall and the server-callback methods forward directly. The singleton accessor refreshes
 * the static PackageManager from whatever Context it receives, so apkInfo depends on
 * getPmInstallManager having been called with a non-null context first. Every method returns -1
 * when the remote service could not be resolved.
 */
package com.dravazo.manager;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;

import java.io.File;

public class PmInstallManager {
	
	private final static String TAG = "PmInstallManager";
	
	private static PmInstallManager pManager = null;
    private static PackageManager mPM = null;
	/**
	 * Resolved once, when the singleton is constructed; later calls never look the service up
	 * again.
	 */
	private IPmInstallService mPmInstallService = IPmInstallService.Stub.asInterface(ServiceManager.getService("PmInstallService"));

	public static final int PM_INSTALL_SUCCEEDED = 40961;
	public static final int PM_INSTALL_FAILED_INSUFFICIENT_STORAGE = 40962;
	public static final int PM_INSTALL_FAILD = 40963;
	public static final int PM_INSTALL_FAILED_VERSION_DOWNGRADE = 40964;
	
	public static final int PM_DELETE_SUCCEEDED = 40976;
	public static final int PM_DELETE_FAILD = 40977;
	
	/**
	 * A null context leaves any earlier PackageManager in place and still returns the shared
	 * instance.
	 */
	public static PmInstallManager getPmInstallManager(Context context) {
        if(context != null){
            Log.e("huxing", "-----------mPM != null");
            mPM = context.getPackageManager();
        }else{
            Log.e("huxing", "-----------mPM == null");
        }
		if(pManager != null){
			return pManager;
		}else{
			pManager = new PmInstallManager();
			return pManager;
		}
	}
	
	private PmInstallManager(){

	}
	
	/**
	 *静默安装
	 *@param packagePath 安装文件路径
	 *@param observer 安装完成后的回调接口
	 *@return 若为-1表示安装失败，其余值可忽略
	 */
    public synchronized int pmInstall(String packagePath,
                                      IPmInstallObserver observer) throws android.os.RemoteException {
        if (mPmInstallService != null) {
            if (packagePath != null) {
                // A null name, from a missing or unparseable archive, stops the install with -1
                // before the service is called.
                String packageName = apkInfo(packagePath);
                if(packageName == null){
                    Log.e(TAG, "error, pmInstall no found packagename!");
                    return -1;
                }
                // RemoteException from the service propagates to the caller, unlike the callback
                // methods, which catch it and return -1.
                return mPmInstallService.pmInstall(packagePath, observer, packageName);
            } else {
                return -1;
            }
        } else {
            Log.e(TAG, "error, mPmInstallService get fail!");
            return -1;
        }
    }

	public synchronized int pmUninstall(String genName, IPmDeleteObserver obser) throws android.os.RemoteException {
		if (mPmInstallService != null) {
			return mPmInstallService.pmUninstall(genName, obser);
		} else {
			Log.e(TAG, "error, mPmInstallService get fail!");
			return -1;
		}
	}

	/**
	 * Returns the id the service assigns, which is the value to pass to unregisterPmServerCallback
	 * later.
	 */
	public synchronized int registerPmServerCallback(IPmServerObserver obser) {
		int id = -1;
		if (mPmInstallService != null) {
			try {
                Log.e(TAG, "---registerPmServerCallback----obser = "+obser);
                Log.e(TAG, "-----------------------registerPmServerCallback---3232");
				id = mPmInstallService.registerPmServerCallback(obser);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		} else {
			Log.e(TAG, "error, mPmInstallService get fail!");
		}
		return id;
	}

	public synchronized int unregisterPmServerCallback(int id) {
		int ret = -1;
		if (mPmInstallService != null) {
			try {
				ret = mPmInstallService.unregisterPmServerCallback(id);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		} else {
			Log.e(TAG, "error, mPmInstallService get fail!");
		}
		return ret;
	}

    public String apkInfo(String apkPath){
        if(apkPath != null){
            File apkFile = new File(apkPath);
            Log.e("huxing", "==========archiveFilePath"+apkPath);
            // A missing file is only logged; parsing is still attempted, yields no package info,
            // and the method returns null.
            if(!apkFile.isFile()) {
                Log.e("huxing", "--------------not file");
            }
            if(mPM == null){
                Log.e("huxing", "------111-----mPM == null");
            }
            // GET_ACTIVITIES asks the parser to include activity data, though only
            // applicationInfo.packageName is read here.
            PackageInfo pkgInfo = mPM.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
            Log.e("huxing", "==========pkgInfo = "+pkgInfo);
            if(pkgInfo != null){
                return pkgInfo.applicationInfo.packageName;
	        }
        }
        return null;
    }
}
