/*
 * Declares the pay calls: init with or without an explicit app id, purchases of products without
 * and with a SKU, VIP and LeCoin that each report to an OnLePayListener, a LeCoin recharge with no
 * callback, product lookup through an OnLeGetProductInfoListener, and quitSdk to release the SDK.
 */
package com.letv.tvos.sdk.pay;

import android.app.Activity;
import android.content.Context;

import com.letv.tvos.paysdk.appmodule.pay.model.CoinParamsModel;
import com.letv.tvos.paysdk.appmodule.pay.model.NoSkuParamsModel;
import com.letv.tvos.paysdk.appmodule.pay.model.SkuParamsModel;
import com.letv.tvos.paysdk.appmodule.pay.model.VipParamsModel;
import com.letv.tvos.paysdk.interfaces.OnLeGetProductInfoListener;
import com.letv.tvos.paysdk.interfaces.OnLePayListener;

/**
 * The pay calls of the LeTv SDK.
 */
public interface LetvPayInerface {
    /**
     * In LetvPaySdk this form reads the app id from the manifest and passes it to the two-argument
     * init.
     */
    void init(Context context);

    void init(Context context, String appid);

    /**
     * LetvPaySdk ignores this flag.
     */
    void setDebug(boolean useBetaServer);

    void payNoSku(Activity activity, NoSkuParamsModel model, OnLePayListener callback);

    void paySku(Activity activity, SkuParamsModel model, OnLePayListener callback);

    void buyVip(Activity activity, VipParamsModel model, OnLePayListener callback);

    void rechargeLeCoin(Activity activity);

    void buyLeCoin(Activity activity, CoinParamsModel model, OnLePayListener callback);

    void getProductInfo(String platform, String appId, String productType, OnLeGetProductInfoListener listener);

    void quitSdk();
}
