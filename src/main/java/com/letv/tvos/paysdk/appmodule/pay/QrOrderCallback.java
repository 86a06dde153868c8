/*
 * Handles the reply to the pay-URL request that requestPayUrl sends, keeping the params that
 * request used. On success it stores the order on the fragment, shows its details, loads the QR
 * code with the channel icon when there is one, and starts polling. On failure it opens the error
 * dialog.
 */
package com.letv.tvos.paysdk.appmodule.pay;

import com.google.gson.Gson;
import com.letv.commons.net.RequestHttpCallback;
import com.letv.tvos.paysdk.appmodule.pay.model.BaseParamsModel;
import com.letv.tvos.paysdk.appmodule.pay.model.ErrorModel;
import com.letv.tvos.paysdk.appmodule.pay.model.OrderModel;
import com.letv.tvos.paysdk.utils.ErrorUtils;

import java.lang.reflect.Type;

final class QrOrderCallback extends RequestHttpCallback {
    final BaseParamsModel paramsModel;
    final QrCodeFragment owner;

    QrOrderCallback(QrCodeFragment owner, Type type, BaseParamsModel paramsModel) {
        super(type);
        this.owner = owner;
        this.paramsModel = paramsModel;
    }

    @Override
    public final void onFailure(int statusCode, String errorResponse) {
        this.owner.hideLoading();
        try {
            ErrorModel error = new Gson().fromJson(errorResponse, ErrorModel.class);
            // The body is parsed as an ErrorModel and mapped together with the HTTP status to a
            // local code. If parsing throws, the raw status is used instead; for example, 500 then
            // yields the reloadable network dialog.
            this.owner.showErrorDialog(ErrorUtils.convertToLocalErrorCode(statusCode, error), this.paramsModel);
        } catch (Exception e) {
            e.printStackTrace();
            this.owner.showErrorDialog(statusCode, this.paramsModel);
        }
    }

    @Override
    public final void responseSuccess(Object model) {
        OrderModel orderModel = (OrderModel) model;
        this.owner.hideLoading();
        this.owner.orderModel = orderModel;
        this.owner.showOrderInfo(orderModel.marketName, String.valueOf(orderModel.totalAmount), orderModel.orderNumber);
        // The icon URL stays null when there is no payment model or resource, and loadQrCode then
        // uses the plain generator.
        String iconUrl = null;
        if (!(this.owner.paymentModel == null || this.owner.paymentModel.resource == null)) {
            iconUrl = this.owner.paymentModel.resource.iconUrl;
        }
        this.owner.loadQrCode(iconUrl, this.owner.orderModel.qrCode);
        this.owner.startPolling(this.paramsModel);
    }
}
