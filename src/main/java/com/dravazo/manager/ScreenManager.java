/*
 * Singleton front for ScreenManagerService: each synchronized method checks its inputs and the
 * backing service, then forwards the call and passes its result back.
 */
package com.dravazo.manager;

import android.media.MediaPlayer;

public class ScreenManager {

	private final String TAG ="ScreenManager";
	private ScreenManager(){
		sManagerService = new ScreenManagerService();
	}
	private static ScreenManager sManager;
	private static ScreenManagerService sManagerService;

	/**
	 * Lazy creation; the constructor also stores a new ScreenManagerService in the static field.
	 */
	public static ScreenManager getScreenManager() {
		if(sManager != null){
			return sManager;
		}else{
			sManager = new ScreenManager();
			return sManager;
		}
	}

	/**
	 * Returns -2 for a null player before the service check, -1 with no service, and 0 once the
	 * call is handed on.
	 */
	public synchronized int setLastFrameMode(MediaPlayer mp,int mode){	
		if(mp == null){
			return -2;
		}
		if(sManagerService == null){
			return -1;
		}
		sManagerService.setLastFrameMode(mp,mode);
		return 0;
	}
	
	public synchronized int setHomeShield(int enable){	
		
		if(sManagerService == null){
			return -1;
		}
		return sManagerService.setHomeShield(enable);
	}
	
	public synchronized int registerScreenServerCallback(IScreenServerObserver obj){
		if(sManagerService == null){
			return -1;
		}
		return sManagerService.registerScreenServerCallback(obj);
	}
	
	public synchronized int unregisterScreenServerCallback(int id){
		if(sManagerService == null){
			return -1;
		}
		return sManagerService.unregisterScreenServerCallback(id);
	}
	
	
}
