/*
 * Binds the system screen service at construction and forwards home-shield and server-callback
 * calls to it, turning failures into -1.
 */
package com.dravazo.manager;

import android.media.MediaPlayer;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;

public class ScreenManagerService {

	private final String TAG = "ScreenManagerService";	
	private SystemInfoManager sInfoManager;
	
	/**
	 * Also obtains the SystemInfoManager singleton, creating it if this is the first use.
	 */
	public ScreenManagerService() {
		super();
		Log.i(TAG, "Start new ScreenManagerService .....");
		sInfoManager = SystemInfoManager.getSystemInfoManager();
		mScreenService = IScreenService.Stub.asInterface(ServiceManager.getService("screenservice"));
		if(mScreenService == null){
			Log.e(TAG, "----------------mScreenService = "+mScreenService);
		}
	}
	 	
	/**
	 * Static, so every instance shares the binding made by the most recent constructor.
	 */
	private static IScreenService mScreenService;
	
	public synchronized void setLastFrameMode(MediaPlayer mp,int mode) {
        try {
            Log.d("cwm","no stop mode =============> SetStopMode = "+mode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
	
	public synchronized int setHomeShield(int enable){	
		int ret = -1;
        try {
            // A null binding throws here and is caught like a remote failure, so the result stays
            // -1.
            ret = mScreenService.setHomeShield(enable);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
	}
	
	/**
	 * Returns the id assigned by the service, to be handed back to unregisterScreenServerCallback;
	 * -1 when unbound or when the call throws.
	 */
	public synchronized int registerScreenServerCallback(IScreenServerObserver obj){
		int ret = -1;
		if (mScreenService != null) {
			try {
				ret = mScreenService.registerScreenServerCallback(obj);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		} else {
			Log.e(TAG, "error, mScreenService get fail!");
		}
		return ret;
	}
	
	public synchronized int unregisterScreenServerCallback(int id){
		int ret = -1;
		if (mScreenService != null) {
			try {
				ret = mScreenService.unregisterScreenServerCallback(id);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		} else {
			Log.e(TAG, "error, mScreenService get fail!");
		}
		return ret;
	}
}
