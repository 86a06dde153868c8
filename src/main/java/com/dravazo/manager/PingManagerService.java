/*
 * Bridges the system ping service to local PingListener callbacks. Adding the first local listener
 * registers one remote PingWanListener. Its callbacks arrive on binder threads and are posted as
 * messages to a dedicated handler thread, which passes each status to every listener. Removing the
 * last local listener unregisters the remote one. getPingStatus and sendPingStatus pass straight
 * through to the remote service.
 */
package com.dravazo.manager;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;

import java.util.ArrayList;

public class PingManagerService {
	
	private final String TAG = "PingManagerService";
	/**
	 * Static, so each new instance rebinds it and all instances share the latest binding.
	 */
	private static IPingWanService mPingWanService;
	private HandlerThread handlerThread;

	/**
	 * Guarded by this instance's lock; the handler only reads a copy.
	 */
	private ArrayList<PingListener> sListeners = new ArrayList<PingListener>();
	private Handler mSendHandler;

	/**
	 * Remote registration id, -1 while none is held; regFlag becomes 1 after a register attempt
	 * and 0 after unregistering.
	 */
	private int moduleId;
	private int regFlag;

	public PingManagerService() {
		Log.i(TAG, "Start new PingManagerService .....");
		mPingWanService = IPingWanService.Stub.asInterface(ServiceManager
				.getService("pingwanservice"));
		if (mPingWanService == null) {
			Log.e(TAG, "----------------mPingWanService = " + mPingWanService);
		}
		moduleId = -1;
		regFlag = 0;

		handlerThread = new HandlerThread("PingHandler_thread");
		handlerThread.start();
		
        mSendHandler = new Handler(handlerThread.getLooper()){
            public void handleMessage(Message msg) {
                 ArrayList<PingListener> listeners;
                 synchronized (PingManagerService.this) {
                     // Copying under the lock lets callbacks run unlocked, so a listener may
                     // register or unregister from inside onPingChanged without a deadlock or a
                     // concurrent-modification error.
                     listeners = new ArrayList<PingListener>(sListeners);
                 }
                 for(int i=0; i<listeners.size(); i++){
                     listeners.get(i).onPingChanged(msg.what);
                 }
            }
        };
	}

	/**
	 * Returns the remote id, or -1 when the service is unbound or the call throws.
	 */
	private int registerTListener(Handler handler) {
		int id = -1;
		try {
			PingWanListener l = new PingWanListener(handler);
			if (mPingWanService != null) {
				id = mPingWanService.registerPingWanListener(l);
			}
			return id;
		} catch (RemoteException e) {
			e.printStackTrace();
			return id;
		}

	}

	private int unregisterTListener(int id) {
		int ret = -1;
		try {
			if (mPingWanService != null) {
				ret = mPingWanService.unregisterPingWanListener(id);
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return ret;
	}
	
	public synchronized int regCallBackListener(PingListener listener) {
		if(listener == null){
            Log.e(TAG, "error, Ping module register CallBack PingListener fail!");
            return -1;
        }
        
        // Remote registration happens only when the list goes from empty to non-empty; an empty
        // list cannot hold a duplicate, so doing it before the check below changes nothing.
        if(sListeners.isEmpty()) {
            //注册广播监听
        	moduleId = registerTListener(mSendHandler);
        	regFlag = 1;
        }
		
        for (int i = 0; i < sListeners.size(); i++) {
            PingListener regListen =sListeners.get(i);
            // Comparison is by identity: a listener counts as registered only if the same object
            // was added, and a repeat is rejected with -1.
            if(regListen == listener){
                Log.e(TAG, "error, this PingListener is registered!");
                return -1;
            }
        }

        sListeners.add(listener);
        
        return 0;
	}

	public synchronized int unregCallBackListener(PingListener listener) {
		if(listener == null){
            Log.e(TAG, "error, Ping module unregister CallBack PingListener fail!");
            return -1;
        }
        
        sListeners.remove(listener);
		 
        if(sListeners.isEmpty() && (moduleId != -1) && (regFlag == 1)) {
            //取消广播监听
        	unregisterTListener(moduleId);
        	moduleId = -1;
        	regFlag = 0;
        }
        
        return 0;
	}
	
	 public synchronized int getPingStatus() {
		int status = -1;
		try {
			// A null service throws here and is caught like a remote failure, leaving -1.
			status = mPingWanService.getPingWanStatus();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return status;
	}
	 
	public synchronized void sendPingStatus(int status) {
 		try {
 			mPingWanService.sendPingBraodStatus(status);
		} catch (Exception e) {
			e.printStackTrace();
		}
 	}

	// call back Listener
	private class PingWanListener extends IPingWanListener.Stub {
		private final Handler mh;

		public PingWanListener(Handler h) {
			mh = h;
		}

		@Override
		public void onPingWanChanged(int status) {
			if (mh != null) {
				Message m = Message.obtain();
				m.what = status;
				mh.sendMessage(m);
			}
		}
	}
}
