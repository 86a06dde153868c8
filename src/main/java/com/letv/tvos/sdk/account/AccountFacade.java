/*
 * Exposes one lazily created singleton that forwards each account call unchanged to a single
 * AccountManager. As a result, every caller in the process shares that manager's context, login
 * listener and logout receiver. isReady is the only addition: it reports whether an account is
 * stored, without the toast that checkIsLogin may show.
 */
package com.letv.tvos.sdk.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.letv.tvos.sdk.account.model.AccountInfo;
import com.letv.tvos.sdk.account.model.VipState;

/**
 * 账户sdk，client使用
 */
public final class AccountFacade implements LetvAccountInterface {

	private static AccountFacade instance;

	/**
	 * Synchronized so that two threads racing on first use cannot build two managers with separate
	 * state.
	 */
	public static synchronized AccountFacade getInstance() {
		if (instance == null) {
			instance = new AccountFacade();
		}
		return instance;
	}

	private final AccountManager manager;

	private AccountFacade() {
		manager = new AccountManager();
	}

	/**
	 * Returns false silently before init, because the manager has no context yet, and also when no
	 * account is stored.
	 */
	public boolean isReady() {
		return manager.hasLoggedInAccount();
	}

	@Override
	public void init(Context context) {
		manager.init(context);
	}

	@Override
	public void setDebug(boolean debug) {
		manager.setDebug(debug);
	}

	@Override
	public void logout() {
		manager.logout();
	}

	@Override
	public void enterPicAd(Activity activity, BackCallBackListener listener,
			PicAdType picAdType) {
		manager.enterPicAd(activity, listener, picAdType);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		manager.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean checkIsLogin() {
		return manager.checkIsLogin();
	}

	@Override
	public void isVip(String userId, String serviceId,
			CallBackListener<VipState> callBackListener) {
		manager.isVip(userId, serviceId, callBackListener);
	}

	@Override
	public boolean login(Activity activity,
			LoginCallBackListener loginCallbackListener) {
		return manager.login(activity, loginCallbackListener);
	}

	@Override
	public AccountInfo getAccountInfo() {
		return manager.getAccountInfo();
	}

}
