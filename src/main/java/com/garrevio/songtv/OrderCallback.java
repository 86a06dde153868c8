/*
 * Receives the reply to SongApi.createOrder for one purchase. On success it passes the new order
 * to PayManager.startPay; otherwise it shows an error toast. PayManager.pay builds one instance
 * per purchase, so the activity, product name and product id travel alongside the reply.
 */
package com.garrevio.songtv;

import android.app.Activity;

import com.garnolor.ecode.baselib.utils.ToastUtil;
import com.garrevio.songtv.bean.BaseBean;
import com.garrevio.songtv.bean.OrderBean;

import io.reactivex.functions.Consumer;

/**
 * 生成订单回调
 */
final class OrderCallback implements Consumer {

    private final Activity activity;
    private final String productName;
    private final String productId;

    private OrderCallback(Activity activity, String productName, String productId) {
        this.activity = activity;
        this.productName = productName;
        this.productId = productId;
    }

    public static Consumer create(Activity activity, String productName, String productId) {
        return new OrderCallback(activity, productName, productId);
    }

    @Override
    public void accept(Object o) {
        BaseBean bean = (BaseBean) o;
        // HResult 0 is the only success code. Content is then cast to OrderBean, and its id, price
        // and notify URL drive the channel payment.
        if (bean.getHResult() == 0) {
            OrderBean orderBean = (OrderBean) bean.getContent();
            PayManager.startPay(activity, productName, orderBean.getOrderId(), orderBean.getPrice(), orderBean.getNotifyUrl(), productId);
        } else {
            ToastUtil.showImageToast(R.mipmap.toast_error);
        }
    }
}
