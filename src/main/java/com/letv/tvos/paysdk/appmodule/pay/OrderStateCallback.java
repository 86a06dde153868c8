/*
 * Handles the reply to an order-status request for one order. A reply counts as paid when a listed
 * order matches this order's number, ignoring case, and has status OC or CG. On payment, polling
 * stops, completion is reported, the success dialog shows, and the flow ends by restarting the
 * home activity or through onPaySuccess2. A failed request or an unpaid reply does something only
 * when showFailure is set.
 */
package com.letv.tvos.paysdk.appmodule.pay;

import android.app.Activity;

import com.letv.commons.net.NetManager;
import com.letv.commons.net.RequestHttpCallback;
import com.letv.tvos.paysdk.PaySdk;
import com.letv.tvos.paysdk.application.activity.BaseActivity;
import com.letv.tvos.paysdk.application.network.UrlSet;
import com.letv.tvos.paysdk.appmodule.pay.model.BaseParamsModel;
import com.letv.tvos.paysdk.appmodule.pay.model.OrderModel;
import com.letv.tvos.paysdk.appmodule.pay.model.OrderStateModel;
import com.letv.tvos.paysdk.appmodule.pay.model.OrderStateResponseModel;
import com.letv.tvos.paysdk.constant.ErrorEnum;

import java.lang.reflect.Type;

final class OrderStateCallback extends RequestHttpCallback {
    final QrCodeFragment payFragment;
    /**
     * When false, request failures and unpaid replies are ignored and only a paid reply has any
     * effect.
     */
    final boolean showFailure;
    final BaseParamsModel params;
    final OrderModel order;

    OrderStateCallback(QrCodeFragment payFragment, Type type, boolean showFailure, BaseParamsModel params, OrderModel order) {
        super(type);
        this.payFragment = payFragment;
        this.showFailure = showFailure;
        this.params = params;
        this.order = order;
    }

    @Override
    public final void onFailure(int errorCode, String failureReason) {
        if (this.showFailure) {
            this.payFragment.showPayResultDialog(PaySucessOrFailureDialog.PayType.PAY_FAILURE);
            // If the fragment started itself, a failure only backs out through the fragment
            // listener. Otherwise the SDK's pay listener gets CODE_6000, and message 2 is queued
            // with a 3000 delay.
            if (this.payFragment.isSelfStart) {
                if (this.payFragment.fragmentListener != null) {
                    this.payFragment.fragmentListener.onFragmentBackPressed();
                }
            } else {
                if (PaySdk.getPayListener() != null) {
                    PaySdk.getPayListener().onPayFailure(this.params, ErrorEnum.CODE_6000.getLocalErrorCode());
                }
                this.payFragment.sendDelayedMessage(this.params, 2, 3000);
            }
        }
    }

    @Override
    public final void responseSuccess(Object resultObject) {
        // Stays false for a null reply, an empty order list, or a list with no matching paid
        // entry.
        boolean isPaySuccess = false;
        OrderStateResponseModel responseModel = (OrderStateResponseModel) resultObject;
        this.payFragment.hideLoading();
        if (responseModel != null && responseModel.orders != null && !responseModel.orders.isEmpty()) {
            for (OrderStateModel item : responseModel.orders) {
                // Null entries are skipped. Example: for order ab12, a reply entry AB12 with
                // status cg matches by number, and cg equals CG ignoring case, so it counts as
                // paid.
                if (item != null && item.orderNumber.equalsIgnoreCase(this.order.orderNumber) && ("OC".equalsIgnoreCase(item.status) || "CG".equalsIgnoreCase(item.status))) {
                    isPaySuccess = true;
                    break;
                }
            }
        }
        if (isPaySuccess) {
            // Cancelling and clearing the timer ends polling once payment is seen; the null check
            // covers replies that arrive with no timer running.
            if (this.payFragment.pollTimer != null) {
                this.payFragment.pollTimer.cancel();
                this.payFragment.pollTimer = null;
            }
            if (!(responseModel == null || responseModel.orders == null || responseModel.orders.isEmpty())) {
                // report completion for every returned order
                for (OrderStateModel item2 : responseModel.orders) {
                    // No callback is given, so the outcome of each report is not looked at here.
                    NetManager.getInstance().doRequest(UrlSet.getPayCompleteReportUrl(this.params.isLeProduct(), item2.orderNumber), null);
                }
            }
            this.payFragment.showPayResultDialog(PaySucessOrFailureDialog.PayType.PAY_SUCESS);
            if (this.payFragment.isSelfStart) {
                // Restarting the home activity needs both the activity and the SDK base params;
                // without either, the fragment's own success handler runs instead.
                if (this.payFragment.getActivity() == null || PaySdk.getBaseParams() == null) {
                    this.payFragment.onPaySuccess2(this.order.orderNumber);
                } else {
                    // Every non-null tracked activity is finished with a fade before
                    // PayHomeActivity.a is called with the base params and SUCCESS.
                    for (Activity activity : BaseActivity.activities) {
                        if (activity != null) {
                            activity.finish();
                            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        }
                    }
                    PayHomeActivity.a(this.payFragment.getActivity(), PaySdk.getBaseParams(), "SUCCESS");
                    this.payFragment.getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
            } else {
                this.payFragment.onPaySuccess2(this.order.orderNumber);
            }
        } else if (this.showFailure) {
            this.payFragment.showPayResultDialog(PaySucessOrFailureDialog.PayType.PAY_FAILURE);
            if (this.payFragment.isSelfStart) {
                if (this.payFragment.fragmentListener != null) {
                    this.payFragment.fragmentListener.onFragmentBackPressed();
                }
            } else {
                if (PaySdk.getPayListener() != null) {
                    PaySdk.getPayListener().onPayFailure(this.params, ErrorEnum.CODE_6000.getLocalErrorCode());
                }
                this.payFragment.sendDelayedMessage(this.params, 2, 3000);
            }
        }
    }
}
