package com.letv.tvos.paysdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.letv.commons.net.NetManager;
import com.letv.commons.net.Url;
import com.letv.commons.utils.DeviceUtil;
import com.letv.tvos.paysdk.application.activity.BaseActivity;
import com.letv.tvos.paysdk.application.network.UrlSet;
import com.letv.tvos.paysdk.application.storage.PaymentCache;
import com.letv.tvos.paysdk.appmodule.pay.PayHomeActivity;
import com.letv.tvos.paysdk.appmodule.pay.VipChooseActivity;
import com.letv.tvos.paysdk.appmodule.pay.model.BaseParamsModel;
import com.letv.tvos.paysdk.appmodule.pay.model.PaymentModel;
import com.letv.tvos.paysdk.appmodule.pay.model.VipParamsModel;
import com.letv.tvos.paysdk.interfaces.OnLeGetProductInfoListener;
import com.letv.tvos.paysdk.interfaces.OnLePayListener;
import com.letv.tvos.paysdk.utils.AppUtil;
import com.letv.tvos.paysdk.utils.ImageLoaderUtil;
import com.letv.tvos.paysdk.utils.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * The pay SDK's state: the app's id and key, the payment in progress with its caller's listener,
 * and the payment method chosen for it.
 */
public final class PaySdk {
    /**
     * All state is static, so only one payment runs at a time; a new pay or buyVip replaces the
     * previous listener.
     */
    private static Context context;
    private static String appId;
    private static String appKey;
    private static BaseParamsModel baseParams;
    private static OnLePayListener payListener;
    private static PaymentModel paymentModel;

    private PaySdk() {
    }

    /**
     * The app key signs the app's requests; it is the manifest meta-data LeOpen_AppKey.
     */
    public static void init(Context ctx, String id) {
        // Only the application context is kept, so the static field never holds an activity.
        context = ctx.getApplicationContext();
        appId = id;
        appKey = AppUtil.getMetaData(ctx, "LeOpen_AppKey");
        // The image loader is initialised only if the host app has not done so already.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderUtil.getDefaultConfiguration(context));
        }
        PaymentCache.getInstance(context);
        // The headers are added before the request below, so that request carries them.
        Url.addRequestHeaders(UrlSet.getRequestHeader(context));
        NetManager.getInstance().doRequest(UrlSet.getTvClazzUrl(DeviceUtil.getLetvMac()),
                new TvClazzCallback(new TvClazzTypeToken().getType(), context));
    }

    public static String getAppId() {
        return appId;
    }

    public static String getAppKey() {
        return appKey;
    }

    public static BaseParamsModel getBaseParams() {
        return baseParams;
    }

    public static OnLePayListener getPayListener() {
        return payListener;
    }

    public static PaymentModel getPaymentModel() {
        return paymentModel;
    }

    public static void setPaymentModel(PaymentModel model) {
        paymentModel = model;
    }

    /**
     * Opens the pay centre for the app's order; the result goes to the listener.
     */
    public static void pay(Activity activity, BaseParamsModel params, OnLePayListener listener) {
        baseParams = params;
        payListener = listener;
        PayHomeActivity.a(activity, params, null);
    }

    public static void buyVip(Activity activity, VipParamsModel params, OnLePayListener listener) {
        // baseParams is cleared so values from an earlier pay call do not carry into the VIP
        // purchase.
        baseParams = null;
        payListener = listener;
        VipChooseActivity.start(activity, params, false);
    }

    /**
     * Ends the payment: closes the SDK's screens and forgets the caller.
     */
    public static void releaseSdk() {
        // The loop runs over a copy, so it is unaffected if finishing an activity changes the
        // list.
        for (Activity activity : new ArrayList<Activity>(BaseActivity.activities)) {
            activity.finish();
        }
        // After this the caller's listener is forgotten, and later results have no listener to
        // reach.
        baseParams = null;
        payListener = null;
        paymentModel = null;
    }

    /**
     * The products of an app on a platform, of one type; the answer goes to the listener.
     */
    public static void getProductInfo(String platform, String appId, String productType, OnLeGetProductInfoListener listener) {
        // The appId argument is sent as given, not the one stored by init.
        NetManager.getInstance().doRequest(UrlSet.getProductListUrl(platform, appId, productType),
                new ProductListCallback(new ProductListTypeToken().getType(), listener));
    }

    /**
     * LeCoin is recharged in the game centre app.
     */
    public static void openGameCenter(Activity activity) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage("com.letv.tvos.gamecenter");
        // A null launch intent means the game centre app is not installed, so the user is asked to
        // install it.
        if (intent == null) {
            ToastUtil.showToast(activity, "请先安装乐视游戏中心");
        } else {
            activity.startActivity(intent);
        }
    }
}
