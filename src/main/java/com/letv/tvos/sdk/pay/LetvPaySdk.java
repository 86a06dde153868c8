package com.letv.tvos.sdk.pay;

import android.app.Activity;
import android.content.Context;

import com.letv.tvos.paysdk.PaySdk;
import com.letv.tvos.paysdk.appmodule.pay.model.CoinParamsModel;
import com.letv.tvos.paysdk.appmodule.pay.model.NoSkuParamsModel;
import com.letv.tvos.paysdk.appmodule.pay.model.SkuParamsModel;
import com.letv.tvos.paysdk.appmodule.pay.model.VipParamsModel;
import com.letv.tvos.paysdk.interfaces.OnLeGetProductInfoListener;
import com.letv.tvos.paysdk.interfaces.OnLePayListener;
import com.letv.tvos.paysdk.utils.AppUtil;

/**
 * The pay half of the LeTv SDK; hands each call to the pay SDK.
 */
public final class LetvPaySdk implements LetvPayInerface {
    /**
     * The instance is created when the class loads, and the private constructor keeps it the only
     * one.
     */
    private static final LetvPaySdk instance = new LetvPaySdk();

    private LetvPaySdk() {
    }

    public static LetvPaySdk getInstance() {
        return instance;
    }

    /**
     * The app id is the manifest meta-data LeOpen_AppId.
     */
    @Override
    public void init(Context context) {
        // Whatever the meta-data lookup returns, missing or not, is passed on to PaySdk.init as
        // is.
        init(context, AppUtil.getMetaData(context, "LeOpen_AppId"));
    }

    @Override
    public void init(Context context, String appid) {
        PaySdk.init(context, appid);
    }

    /**
     * The pay SDK knows one address per server (ServerUrl); there is no beta server to switch to.
     */
    @Override
    public void setDebug(boolean useBetaServer) {
    }

    @Override
    public void payNoSku(Activity activity, NoSkuParamsModel model, OnLePayListener callback) {
        // This takes the same PaySdk.pay call as paySku and buyLeCoin. Only the model type
        // differs.
        PaySdk.pay(activity, model, callback);
    }

    @Override
    public void paySku(Activity activity, SkuParamsModel model, OnLePayListener callback) {
        PaySdk.pay(activity, model, callback);
    }

    @Override
    public void buyVip(Activity activity, VipParamsModel model, OnLePayListener callback) {
        PaySdk.buyVip(activity, model, callback);
    }

    @Override
    public void rechargeLeCoin(Activity activity) {
        // Recharging opens the game centre, not the pay centre, and reports nothing back.
        PaySdk.openGameCenter(activity);
    }

    /**
     * LeCoin is bought in the pay centre like any other product.
     */
    @Override
    public void buyLeCoin(Activity activity, CoinParamsModel model, OnLePayListener callback) {
        PaySdk.pay(activity, model, callback);
    }

    @Override
    public void getProductInfo(String platform, String appId, String productType, OnLeGetProductInfoListener listener) {
        PaySdk.getProductInfo(platform, appId, productType, listener);
    }

    @Override
    public void quitSdk() {
        // The pay SDK is released, but this singleton stays.
        PaySdk.releaseSdk();
    }
}
