/*
 * Runs a payment through the "OSPay" system service and blocks the calling thread until the
 * service reports the outcome. pay finds the binder by reflection on ServiceManager, registers a
 * callback, and calls the service's pay. If the service answers "true", the caller waits in
 * awaitCompletion until onPayResult, running on a binder thread, fills the shared result and calls
 * markFinished. The finished flag is guarded by this object's monitor, and the same PayResult is
 * returned and refilled on every call made on this instance.
 */
package com.a.a.client;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.pay.remote.aidl.IPayCallback;
import com.a.a.aidl.IYunPayService;

import java.lang.reflect.Method;

public class PayClient {
	private Context context;
	private PayResult result = new PayResult();
	private boolean finished;
	
	public synchronized void markFinished() {
		finished = true;
		notifyAll();
	}
	
	/**
	 * The loop guards against spurious wakeups and returns at once if finished is already true.
	 */
	synchronized void awaitCompletion() throws InterruptedException {
		while (!finished) {
			wait();
		}
	}
	
	public PayResult pay(Context context,String type,String orderStr,Bundle extInfo) throws RemoteException{
		this.context=context;
		// The app's installed package path, read from sourceDir, is sent as the signType argument;
		// if that path is null the call ends with "system error".
		String signType = context.getApplicationInfo().sourceDir;
		if(null == signType){
			Bundle extras = new Bundle();
			result.setSuccess(false);
			result.setMessage("system error");
			result.setExtras(extras);
			
			return result;
		}
		
		final IPayCallback.Stub listener = new IPayCallback.Stub() {
			
			@Override
			public void onPayResult(String resultStatus, String memo,Bundle bundle) {			
				// Only the exact string "true" counts as success; any other status is recorded as
				// a failure, with memo as the message.
				if(resultStatus.equals("true")){
					result.setSuccess(true);
					result.setMessage(memo);
					result.setExtras(bundle);
				}else{
					result.setSuccess(false);			
					result.setMessage(memo);	
					result.setExtras(bundle);
				}
				
				markFinished();
				
			}
			
			@Override
			public void onStartActivity(String nextActivity, Bundle openExtras) {
				// The intent's action is set to nextActivity, and openExtras is copied into it.
				final Intent intent = new Intent(Intent.ACTION_MAIN, null);
				intent.putExtras(openExtras);
				intent.setAction(nextActivity);
				PayClient.this.context.startActivity(intent);
			}
			
		};
		
		IYunPayService payService = null;
		IBinder binder = null;
		// 通过反射从ServiceManager获取系统OSPay服务
		try {
			Class smInstance = Class.forName("android.os.ServiceManager");
			Method method = smInstance.getMethod("getService", new Class[]{String.class});
			// If getService returns null or reflection throws, binder stays null and the call ends
			// with "system error".
			binder = (IBinder) method.invoke(null, new Object[]{"OSPay"});
		} catch (Exception e) {
			e.printStackTrace();
		}
		
        if(binder == null){
    		Bundle extras = new Bundle();
    		result.setSuccess(false);
    		result.setMessage("system error");
    		result.setExtras(extras);
    		
        	return result;
        }
        
        payService = IYunPayService.Stub.asInterface(binder);
		// finished is reset before the service can answer, so a callback that comes during pay is kept.
		finished=false;
		payService.addListener(listener);
		
		String pay_result = payService.pay(type, orderStr, signType, extInfo);
		// A "true" answer means the final outcome arrives by callback; any other string is
		// returned at once as the failure message, without waiting.
		if(!pay_result.equals("true")){
			result.setSuccess(false);			
			result.setMessage(pay_result);
			return result;
		}else{
			// 阻塞等待服务端回调支付结果
			try {
				// On interruption the stack trace is printed and the method returns whatever the
				// result holds at that moment.
				awaitCompletion();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			payService.removeListener(listener);
		}	
		
		return result;		
	}
}
