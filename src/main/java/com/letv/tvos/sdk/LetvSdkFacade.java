/*
 * Gives the host app one entry point that forwards account calls to the shared AccountFacade and
 * payment calls to the LetvPaySdk object. Every init form does three things in order: it sets up
 * pay, then account, then an optional ad agent that is loaded by reflection, so the app still
 * starts when that class is absent. The init forms differ only in whether the pay side gets an
 * explicit app id and whether breakpoint ads are on, and both interface init methods pass false
 * for ads. An extra payNoSku overload builds the order model from the stored account before it
 * takes the normal pay path.
 */
package com.letv.tvos.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.letv.commons.utils.DeviceUtil;
import com.letv.tvos.paysdk.appmodule.pay.model.CoinParamsModel;
import com.letv.tvos.paysdk.appmodule.pay.model.NoSkuParamsModel;
import com.letv.tvos.paysdk.appmodule.pay.model.SkuParamsModel;
import com.letv.tvos.paysdk.appmodule.pay.model.VipParamsModel;
import com.letv.tvos.paysdk.interfaces.OnLeGetProductInfoListener;
import com.letv.tvos.paysdk.interfaces.OnLePayListener;
import com.letv.tvos.sdk.account.AccountFacade;
import com.letv.tvos.sdk.account.BackCallBackListener;
import com.letv.tvos.sdk.account.CallBackListener;
import com.letv.tvos.sdk.account.LetvAccountInterface;
import com.letv.tvos.sdk.account.LoginCallBackListener;
import com.letv.tvos.sdk.account.PicAdType;
import com.letv.tvos.sdk.account.constant.ConstValues;
import com.letv.tvos.sdk.account.model.AccountInfo;
import com.letv.tvos.sdk.account.model.VipState;
import com.letv.tvos.sdk.pay.LetvPayInerface;
import com.letv.tvos.sdk.pay.LetvPaySdk;

/**
 * LetvSdk的顶层入口，client调用接口
 * 
 */
public final class LetvSdkFacade implements LetvAccountInterface, ConstValues,
		LetvPayInerface {
	private final LetvPaySdk paySdk = LetvPaySdk.getInstance();
	/**
	 * This is the process-wide AccountFacade singleton, so separate facade objects share one
	 * sign-in state, login listener and logout receiver.
	 */
	private final AccountFacade accountSdk = AccountFacade.getInstance();

	/**
	 * Resolves the ad agent class by name and calls its static getInstance, then calls
	 * init(Context, boolean) on the result. The module therefore needs no compile-time link to
	 * that class. Any exception is caught, whether the class or a method is missing or init itself
	 * throws, so pay and account setup already done still stands.
	 */
	private static void initAdSdk(Context context, boolean breakPointAdEnabled) {
		try {
			Class<?> clazz = Class.forName("com.letv.tvos.sdk.ad.LeAdAgent");
			// invoke with a null receiver works here only because getInstance is static.
			Object obj = clazz.getMethod("getInstance").invoke(null);
			clazz.getMethod("init", android.content.Context.class,
					boolean.class).invoke(obj, context, breakPointAdEnabled);
		} catch (Exception e) {
			e.printStackTrace();
			// This warning is logged for every exception caught above, not only for a missing
			// class.
			Log.w("warn", "no find 'com.letv.tvos.sdk.ad.LeAdAgent' class!");
		}
	}

	public AccountFacade getAccountSdk() {
		return accountSdk;
	}

	public void initSdk(Context context, boolean breakPointAdEnabled) {
		// breakPointAdEnabled is not used by pay or account; it goes straight to the ad agent's
		// init.
		paySdk.init(context);
		accountSdk.init(context);
		initAdSdk(context, breakPointAdEnabled);
	}

	public void initSdkWithAppId(Context context, boolean breakPointAdEnabled, String appid) {
		// Only the pay side receives this appid. The account side still reads its app key from the
		// manifest meta-data inside AccountManager.init.
		paySdk.init(context, appid);
		accountSdk.init(context);
		initAdSdk(context, breakPointAdEnabled);
	}

	// account sdk api
	@Override
	public void init(Context context) {
		// Same steps as initSdk with breakpoint ads switched off.
		paySdk.init(context);
		accountSdk.init(context);

		initAdSdk(context, false);
	}
	
	@Override
	public void init(Context context, String appid) {
		// Same steps as initSdkWithAppId with breakpoint ads switched off.
		paySdk.init(context, appid);
		accountSdk.init(context);

		initAdSdk(context, false);
	}

	@Override
	public void setDebug(boolean useBetaServer) {
		// One flag drives both sides, and the account side only stores it in the static
		// AccountConfig.debugMode.
		paySdk.setDebug(useBetaServer);
		accountSdk.setDebug(useBetaServer);
	}

	@Override
	public boolean login(Activity activity, LoginCallBackListener loginListener) {
		// Returns false if account init did not finish or the sign-in activity could not be
		// launched. The actual result arrives later, through onActivityResult.
		return accountSdk.login(activity, loginListener);
	}

	@Override
	public void logout() {
		accountSdk.logout();
	}

	@Override
	public void enterPicAd(Activity activity, BackCallBackListener listener,
			PicAdType picAdType) {
		accountSdk.enterPicAd(activity, listener, picAdType);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The host activity must forward its results here. Without this, a login started by
		// login() never reaches onSuccess or onFailed.
		accountSdk.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean checkIsLogin() {
		// May show a "not signed in" toast as a side effect when it returns false.
		return accountSdk.checkIsLogin();
	}

	@Override
	public AccountInfo getAccountInfo() {
		return accountSdk.getAccountInfo();
	}

	@Override
	public void isVip(String userId, String serviceId,
			CallBackListener<VipState> callBackListener) {
		// When checkIsLogin fails, no request is sent and callBackListener is never called.
		accountSdk.isVip(userId, serviceId, callBackListener);
	}

	// pay sdk api

	@Override
	public void payNoSku(Activity activity, NoSkuParamsModel model,
			OnLePayListener callback) {
		paySdk.payNoSku(activity, model, callback);
	}

	/**
	 * The app's form of payNoSku: the order with the signed-in account (the box's MAC when no one
	 * is signed in) becomes the NoSkuParamsModel.
	 */
	public void payNoSku(Activity activity, OnLePayListener callback, String sku,
			String marketName, String price, int quantity, String orderNumber) {
		// Only ssouid, access_token and nickname come from the account, and the remaining
		// arguments pass through in order. The built model then goes through the interface
		// payNoSku above, so both forms reach the same paySdk call.
		AccountInfo account = accountSdk.getAccountInfo();
		payNoSku(activity, new NoSkuParamsModel(account == null ? DeviceUtil.getLetvMac()
				: account.ssouid, account == null ? null : account.access_token,
				account == null ? null : account.nickname, sku, marketName, price, quantity,
				orderNumber), callback);
	}

	@Override
	public void paySku(Activity activity, SkuParamsModel model,
			OnLePayListener callback) {
		paySdk.paySku(activity, model, callback);
	}

	@Override
	public void buyVip(Activity activity, VipParamsModel model,
			OnLePayListener callback) {
		paySdk.buyVip(activity, model, callback);
	}

	@Override
	public void rechargeLeCoin(Activity activity) {
		paySdk.rechargeLeCoin(activity);
	}

	@Override
	public void buyLeCoin(Activity activity, CoinParamsModel model,
			OnLePayListener callback) {
		paySdk.buyLeCoin(activity, model, callback);
	}

	@Override
	public void getProductInfo(String platform, String appId,
			String productType, OnLeGetProductInfoListener listener) {
		paySdk.getProductInfo(platform, appId, productType, listener);
	}

	@Override
	public void quitSdk() {
		// Only the pay side is told to quit. The account singleton keeps its context, its stored
		// sign-in and any registered logout receiver.
		paySdk.quitSdk();
	}
}
