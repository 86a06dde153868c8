/*
 * Declares the account calls: setup through init and setDebug, login with a LoginCallBackListener
 * and logout, the picture ad that reports back through a BackCallBackListener, a hook for activity
 * results, and the queries checkIsLogin, getAccountInfo and the asynchronous isVip.
 */
package com.letv.tvos.sdk.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.letv.tvos.sdk.account.model.AccountInfo;
import com.letv.tvos.sdk.account.model.VipState;

/**
 * The account calls each layer of the SDK offers (LetvSdkFacade, AccountFacade, AccountManager).
 */
public interface LetvAccountInterface {

	void init(Context context);

	void setDebug(boolean debug);

	boolean login(Activity activity, LoginCallBackListener loginListener);

	void logout();

	void enterPicAd(Activity activity, BackCallBackListener listener, PicAdType picAdType);

	void onActivityResult(int requestCode, int resultCode, Intent data);

	boolean checkIsLogin();

	AccountInfo getAccountInfo();

	void isVip(String userId, String serviceId, CallBackListener<VipState> callBackListener);
}
