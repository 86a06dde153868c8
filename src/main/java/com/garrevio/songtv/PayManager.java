/*
 * Runs in-app purchases through the pay SDK of whichever channel the TD_CHANNEL_ID manifest
 * meta-data names. pay first checks sdkReady. When it is set, pay asks the server for an order,
 * and OrderCallback hands that order to startPay, which starts the channel's SDK or pay activity.
 * The static payCallback holds the caller's listener for SDK results. sdkReady is set by initSdk,
 * by the initAliTv callback or by PermissionCallback.
 */
package com.garrevio.songtv;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.dalsaria.dangbeipaysdknew.DalsaRiaPayActivity;
import com.de.aligame.api.GalriTix;
import com.de.aligame.core.api.b;
import com.garnolor.ecode.baselib.utils.SecurityUtil;
import com.garnolor.ecode.baselib.utils.ToastUtil;
import com.garrevio.songtv.core.MyApplication;
import com.garrevio.songtv.stats.SongApi;
import com.letv.tvos.paysdk.appmodule.pay.model.BaseParamsModel;
import com.letv.tvos.paysdk.interfaces.OnLePayListener;
import com.letv.tvos.sdk.LetvSdk;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 支付管理
 */
public class PayManager {

    private static final String TAG = PayManager.class.getSimpleName();

    /**
     * 开始支付
     */
    public static void pay(Activity activity, String productId, String name, PayCallback payCallback) {
        // When the SDK is not ready, a purchase takes two calls. The first only starts
        // initialisation and creates no order; a later call finds sdkReady set and goes on.
        if (isSdkReady()) {
            // Stored before the order request so that the SDK callbacks, which fire after
            // startPay, reach this caller. Each later pay call replaces it.
            PayManager.payCallback = payCallback;
            SongApi.createOrder(productId).subscribe(OrderCallback.create(activity, name, productId));
        } else {
            initSdk(activity);
        }
    }

    /**
     * Shared by every purchase. Only the AliTv and LeTv paths report to it; DomyTv and DBTv
     * results return to the activity's onActivityResult with request codes 6 and 7.
     */
    private static PayCallback payCallback;

    public interface PayCallback {
        void onSuccess();

        void onFailure();

        void onCancel();
    }

    /**
     * 开始支付
     */
    static void startPay(Activity activity, String productName, String orderId, int price, String notifyUrl, String productId) {
        // A channel with no matching case, or MiTv, starts no payment.
        switch (getChannel()) {
            case "AliTv":
                // This SDK receives the price unconverted, so 1990 is sent as "1990". Its success,
                // failure and cancel hooks call the matching payCallback methods, and the fourth
                // hook does nothing.
                GalriTix.a(productName, price + "", orderId, notifyUrl, new b.f() {
                    @Override
                    public void a(String orderID, int status) {
                        if (payCallback != null) {
                            payCallback.onSuccess();
                        }
                    }

                    @Override
                    public void b(String orderID, int status) {
                        if (payCallback != null) {
                            payCallback.onFailure();
                        }
                    }

                    @Override
                    public void a(String orderID, int status, String msg) {
                        if (payCallback != null) {
                            payCallback.onCancel();
                        }
                    }

                    @Override
                    public void a(String orderID, String alipayOID) {

                    }
                });
                break;
            case "MiTv":
                break;
            case "LeTv":
                // Here the price is sent in whole units. price * 1.0d / 100 turns 1990 into "19.9"
                // and 2000 into "20.0" through Double's string form. Only success and failure are
                // reported, never cancel.
                LetvSdk.getLetvSDk().payNoSku(activity, new OnLePayListener() {

                    @Override
                    public void onPaySuccess(String s, BaseParamsModel baseParamsModel) {
                        if (payCallback != null) {
                            payCallback.onSuccess();
                        }
                    }

                    @Override
                    public void onPayFailure(BaseParamsModel baseParamsModel, int i) {
                        if (payCallback != null) {
                            payCallback.onFailure();
                        }
                    }
                }, productId, productName, (price * 1.0d / 100) + "", 1, orderId);
                break;
            case "DomyTv":
                Intent intent = new Intent();
                intent.putExtra("cashAmt", (price * 1.0d / 100) + "");
                intent.putExtra("productName", productName);
                //计算支付的时间
                int chargingDuration = -1;
                // chargingDuration is counted in seconds of 31-day months. item1 gives 31*24*60*60
                // = 2678400, item3 gives 8035200 and item12 gives 32140800, all well inside int
                // range. Any other product id keeps -1.
                if (productId.equals("com.garrevio.song.item1")) {
                    chargingDuration = 31 * 24 * 60 * 60;
                } else if (productId.equals("com.garrevio.song.item3")) {
                    chargingDuration = 31 * 24 * 60 * 60 * 3;
                } else if (productId.equals("com.garrevio.song.item12")) {
                    chargingDuration = 31 * 24 * 60 * 60 * 12;
                }
                intent.putExtra("chargingDuration", chargingDuration);
                // appendAttr is JSON built by hand from the notify URL and order id. The identical
                // string goes into the signed map below, so the two must change together or the
                // token will not match.
                intent.putExtra("appendAttr", "{\"callback\":\"" + notifyUrl + "\",\"out_trade_no\":\"" + orderId + "\"}");
                intent.putExtra("partnerId", "YOUR_DOMY_PARTNER_ID");
                intent.putExtra("packageName", "com.garrevio.songtv");
                intent.putExtra("tradeNo", orderId);
                intent.putExtra("notifyUrl", notifyUrl);
                //拼接签名
                Map<String, String> params = new HashMap<>();
                params.put("cashAmt", (price * 1.0d / 100) + "");
                params.put("chargingDuration", chargingDuration + "");
                params.put("partnerId", "YOUR_DOMY_PARTNER_ID");
                params.put("appendAttr", "{\"callback\":\"" + notifyUrl + "\",\"out_trade_no\":\"" + orderId + "\"}");
                intent.putExtra("token", signParams(params, "YOUR_DOMY_SIGN_KEY"));
                intent.setAction("com.dravazo.pay.cashpay");
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                activity.startActivityForResult(intent, 6);
                break;
            case "DBTv":
                Intent intent2 = new Intent();
                // An explicit intent to the SDK's pay activity. The order id is sent both as order
                // and as extra.
                intent2.setClass(activity, DalsaRiaPayActivity.class);
                intent2.putExtra("PID", productId);
                intent2.putExtra("Pname", "猪迪克儿歌VIP");
                intent2.putExtra("Pprice", (price * 1.0d / 100) + "");
                intent2.putExtra("Pdesc", productName);
                intent2.putExtra("Pchannel", "DBTV");
                intent2.putExtra("order", orderId);
                intent2.putExtra("extra", orderId);
                activity.startActivityForResult(intent2, 7);
                break;
            default:
                break;
        }
    }

    /**
     * 第三方签名
     */
    private static String signParams(Map<String, String> map, String token) {
        // Sorts the keys, joins the key=value pairs with &, appends the key directly with no
        // separator, and drops the leading & before hashing with MD5. For the four DomyTv keys the
        // order is appendAttr, cashAmt, chargingDuration, partnerId, giving
        // appendAttr=…&cashAmt=…&chargingDuration=…&partnerId=… followed by the key. A null value
        // appears as the text null. On any exception the stack trace is printed and the starting
        // value is returned.
        String sign = "";
        try {
            Set<String> keys = map.keySet();
            List<String> keyList = new ArrayList<String>(keys);
            Collections.sort(keyList);
            StringBuffer encryptSB = new StringBuffer();
            for (String key : keyList) {
                encryptSB.append("&" + key + "=" + map.get(key));
            }
            encryptSB.append(token);
            String parm = encryptSB.substring(1, encryptSB.length());
            sign = SecurityUtil.MD5(parm);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sign;
    }

    /**
     * 支付SDK是否已初始化完成，true代表完成
     */
    public static boolean sdkReady;

    /**
     * Read afresh from the application's meta-data on every call. pay, startPay, getOrderUiName
     * and initSdk all branch on it. If the package lookup throws, the starting value is returned.
     */
    public static String getChannel() {
        String channel = "";
        try {
            ApplicationInfo app = MyApplication.getInstance().getPackageManager().getApplicationInfo(MyApplication.getInstance().getPackageName(), PackageManager.GET_META_DATA);
            channel = app.metaData.getString("TD_CHANNEL_ID");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return channel;
    }

    /**
     * Maps the channel to the name of its order UI entry. Unmatched channels get the starting
     * value.
     */
    public static String getOrderUiName() {
        String uiName = "";
        switch (getChannel()) {
            case "AliTv":
                uiName = "BI.SongApi.GetAliTVOrderUI";
                break;
            case "MiTv":
                uiName = "BI.SongApi.GetMiTVOrderUI";
                break;
            case "LeTv":
                uiName = "BI.SongApi.GetLeTVOrderUI";
                break;
            case "DomyTv":
                uiName = "BI.SongApi.GetDmTVOrderUI";
                break;
            case "DBTv":
                uiName = "BI.SongApi.GetDbTVOrderUI";
                break;
        }
        return uiName;
    }

    /**
     * 判断支付SDK是否已经准备好
     */
    public static boolean isSdkReady() {
        return sdkReady;
    }

    /**
     * 初始化支付渠道
     */
    public static void initSdk(Activity activity) {
        // DomyTv and DBTv need no SDK set-up and are marked ready at once. AliTv and LeTv become
        // ready later from their callbacks, and other channels leave sdkReady unchanged.
        switch (PayManager.getChannel()) {
            case "AliTv":
                initAliTv(activity);
                break;
            case "MiTv":
                break;
            case "LeTv":
                requestPermissionsAndInit(activity);
                break;
            case "DomyTv":
                sdkReady = true;
                break;
            case "DBTv":
                sdkReady = true;
                break;
            default:
                break;
        }
    }

    /**
     * sdkReady is set only when the init callback d fires. It is cleared when the error callback
     * reports a message, which is also shown as a toast. The auth callbacks only log or do
     * nothing.
     */
    public static void initAliTv(Context context) {
        GalriTix.a(true);
        GalriTix.a(context, "YOUR_ALITV_APP_KEY", "YOUR_ALITV_APP_SECRET", new b.d() {
            @Override
            public void d() {
                sdkReady = true;
                Log.d(TAG, "onInitFinish");
            }

            @Override
            public void a(String msg) {
                ToastUtil.showToast(msg);
                sdkReady = false;
            }
        }, new b.b_2() {

            @Override
            public void a(int status) {
                Log.d(TAG, "onAuthSucess");
            }

            @Override
            public void a(int status, String msg) {

            }

            @Override
            public void d_() {

            }

            @Override
            public void c_() {

            }
        });
    }

    /**
     * 6.0权限解决（仅用于乐视）
     */
    public static void requestPermissionsAndInit(Activity activity) {
        // From API 23 the four permissions are requested at runtime, and PermissionCallback
        // finishes the init. Older versions grant permissions at install, so the SDK is
        // initialised and marked ready right away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            new RxPermissions(activity)
                    .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.GET_ACCOUNTS, Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE)
                    .subscribe(PermissionCallback.create(activity));
        } else {
            LetvSdk.getLetvSDk().init(activity);
            sdkReady = true;
        }
    }
}
