/*
 * Handles the reply to a recharge-card order request for the card fragment. Both outcomes first
 * hide the loading indicator. A success passes the order number on to the fragment's consumption
 * step, while a failure parses the body as an error model and shows it.
 */
package com.letv.tvos.paysdk.appmodule.pay;

import android.view.View;

import com.google.gson.Gson;
import com.letv.commons.net.RequestHttpCallback;
import com.letv.tvos.paysdk.appmodule.pay.model.ErrorModel;
import com.letv.tvos.paysdk.appmodule.pay.model.OrderModel;
import com.letv.tvos.paysdk.constant.ErrorEnum;
import com.letv.tvos.paysdk.utils.ResUtil;

import java.lang.reflect.Type;

final class OrderCallback extends RequestHttpCallback {

    final RechargeCardFragment fragment;

    OrderCallback(RechargeCardFragment fragment, Type typeToken) {
        super(typeToken);
        this.fragment = fragment;
    }

    @Override
    public final void onFailure(int httpCode, String result) {
        fragment.hideLoading();
        // Parsing and UI calls share one try block, so malformed JSON or a failing resource lookup
        // ends in a stack trace and a fixed toast rather than an uncaught exception.
        try {
            Gson gson = new Gson();
            ErrorModel errorModel = gson.fromJson(result, ErrorModel.class);
            if (null != errorModel) {
                // Resources and the activity are only reached while the fragment is attached. The
                // inline error text is set just for codes 104 and 915, yet showPayError below runs
                // for every parsed error.
                if (fragment.isAdded()) {
                    if (ErrorEnum.CODE_104.getErrorCode().equals(errorModel.errorCode)) {
                        fragment.errorText.setText(fragment.getResources().getString(ResUtil.getStringId(fragment.getActivity(), "enter_card_correct_password")));
                        fragment.errorText.setVisibility(View.VISIBLE);
                    } else if (ErrorEnum.CODE_915.getErrorCode().equals(errorModel.errorCode)) {
                        fragment.errorText.setText(fragment.getResources().getString(ResUtil.getStringId(fragment.getActivity(), "select_correct_card_denomination")));
                        fragment.errorText.setVisibility(View.VISIBLE);
                    }
                }
                fragment.showPayError(errorModel.errorCode, errorModel.errorMsg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            fragment.showToast("Error：数据获取失败");
        }
    }

    @Override
    public final void responseSuccess(Object result) {
        OrderModel orderModel = (OrderModel) result;
        fragment.hideLoading();
        fragment.consumeLottery(orderModel.orderNumber);
    }
}
