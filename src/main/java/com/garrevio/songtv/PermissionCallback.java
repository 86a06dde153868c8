/*
 * Receives the combined result of the RxPermissions request made in
 * PayManager.requestPermissionsAndInit. On true it initialises the LeTv SDK and marks payment
 * ready. On false it shows a toast and keeps sdkReady false, so the next PayManager.pay call tries
 * initialisation again.
 */
package com.garrevio.songtv;

import android.app.Activity;

import com.garnolor.ecode.baselib.utils.ToastUtil;
import com.letv.tvos.sdk.LetvSdk;

import io.reactivex.functions.Consumer;

/**
 * 权限回调
 */
final class PermissionCallback implements Consumer {

    private final Activity activity;

    private PermissionCallback(Activity activity) {
        this.activity = activity;
    }

    public static Consumer create(Activity activity) {
        return new PermissionCallback(activity);
    }

    @Override
    public void accept(Object o) {
        if ((boolean) o) {
            LetvSdk.getLetvSDk().init(activity);
            PayManager.sdkReady = true;
        } else {
            ToastUtil.showSingletonToast("权限被拒绝,请检查后重试");
            PayManager.sdkReady = false;
        }
    }
}
