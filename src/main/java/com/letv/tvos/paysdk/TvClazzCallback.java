/*
 * Handles the device class reply requested by PaySdk.init. A non-empty class name is saved in
 * PaymentCache, and the request headers are rebuilt so that later requests carry it.
 */
package com.letv.tvos.paysdk;

import android.content.Context;
import android.text.TextUtils;

import com.letv.commons.net.IResponse;
import com.letv.commons.net.RequestHttpCallback;
import com.letv.commons.net.Url;
import com.letv.tvos.paysdk.application.network.UrlSet;
import com.letv.tvos.paysdk.application.storage.PaymentCache;
import com.letv.tvos.paysdk.utils.LogUtils;

import java.lang.reflect.Type;

/**
 * Saves the device class the server names and sends it in the request headers from then on.
 */
final class TvClazzCallback extends RequestHttpCallback {
    final Context context;

    TvClazzCallback(Type type, Context context) {
        super(type);
        this.context = context;
    }

    @Override
    public void onFailure(int httpCode, String body) {
        // A failure is only logged, and the headers stay as init set them.
        LogUtils.e("tvClazz failed: " + httpCode);
    }

    @Override
    public void responseSuccess(Object result) {
        IResponse<String> response = (IResponse<String>) result;
        // A null reply or an empty entity leaves both the saved value and the headers unchanged.
        if (response != null && !TextUtils.isEmpty(response.getEntity())) {
            PaymentCache.saveTvClazz(response.getEntity());
            Url.addRequestHeaders(UrlSet.getRequestHeader(context));
        }
    }
}
