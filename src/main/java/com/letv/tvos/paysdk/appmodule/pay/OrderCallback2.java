/*
 * Handles the reply to the LeCoin order request. Both paths hide the loading indicator first. A
 * success carrying an order completes the payment with its order number. A failure body is parsed
 * as an ErrorModel and shown as a pay error.
 */
package com.letv.tvos.paysdk.appmodule.pay;

import com.google.gson.Gson;
import com.letv.commons.net.RequestHttpCallback;
import com.letv.tvos.paysdk.appmodule.pay.model.ErrorModel;
import com.letv.tvos.paysdk.appmodule.pay.model.OrderModel;

import java.lang.reflect.Type;

final class OrderCallback2 extends RequestHttpCallback {
    final LeCoinPayFragment owner;

    OrderCallback2(LeCoinPayFragment owner, Type type) {
        super(type);
        this.owner = owner;
    }

    @Override
    public final void onFailure(int statusCode, String errorResponse) {
        this.owner.hideLoading();
        try {
            ErrorModel error = new Gson().fromJson(errorResponse, ErrorModel.class);
            // A body that parses to null shows nothing at all.
            if (error != null) {
                LeCoinPayFragment.showPayError(this.owner, error.errorCode, error.errorMsg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.owner.showToast("Error：数据获取失败");
        }
    }

    @Override
    public final void responseSuccess(Object model) {
        OrderModel orderModel = (OrderModel) model;
        this.owner.hideLoading();
        if (orderModel != null) {
            this.owner.onPaySuccessful(orderModel.orderNumber);
        }
    }
}
