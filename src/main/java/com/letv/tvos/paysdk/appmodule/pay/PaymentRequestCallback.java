/*
 * Callback for PayHomeActivity's payment-types request. A failure hides loading and shows an error
 * dialog with a code mapped from the JSON error body. A success hides loading, fills the payment
 * list with an adapter built from the returned pay types, and loads the bottom advert image.
 */
package com.letv.tvos.paysdk.appmodule.pay;

import com.google.gson.Gson;
import com.letv.commons.net.RequestHttpCallback;
import com.letv.tvos.paysdk.appmodule.pay.adapter.PaymentAdapter;
import com.letv.tvos.paysdk.appmodule.pay.model.ErrorModel;
import com.letv.tvos.paysdk.appmodule.pay.model.PayAdvertModel;
import com.letv.tvos.paysdk.appmodule.pay.model.PaymentResponseModel;
import com.letv.tvos.paysdk.utils.ErrorUtils;
import com.letv.tvos.paysdk.utils.ImageLoaderUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.reflect.Type;
import java.util.List;

final class PaymentRequestCallback extends RequestHttpCallback {
    final PayHomeActivity activity;

    PaymentRequestCallback(PayHomeActivity payHomeActivity, Type type) {
        super(type);
        this.activity = payHomeActivity;
    }

    @Override
    public final void onFailure(int i, String str) {
        this.activity.hideLoading();
        try {
            // The failure body is parsed as an ErrorModel and combined with the raw code i to get
            // a local error code.
            this.activity.showErrorDialog(ErrorUtils.convertToLocalErrorCode(i, (ErrorModel) new Gson().fromJson(str, ErrorModel.class)), this.activity.paramsModel);
        } catch (Exception e) {
            e.printStackTrace();
            // If parsing or mapping throws, for example because Gson rejects a non-JSON body, the
            // raw code is shown instead.
            this.activity.showErrorDialog(i, this.activity.paramsModel);
        }
    }

    @Override
    public final void responseSuccess(Object obj) {
        PaymentResponseModel paymentResponseModel = (PaymentResponseModel) obj;
        this.activity.hideLoading();
        if (paymentResponseModel != null) {
            List list = paymentResponseModel.payTypes;
            // A null or empty list leaves the current adapter in place.
            if (!(list == null || list.isEmpty())) {
                this.activity.paymentAdapter = new PaymentAdapter(list, this.activity);
                this.activity.paymentListView.setAdapter(this.activity.paymentAdapter);
            }
            PayAdvertModel payAdvertModel = paymentResponseModel.payadv;
            // Without advert data, the bottom ad view is left untouched.
            if (payAdvertModel != null) {
                ImageLoader.getInstance().displayImage(payAdvertModel.bottompic, this.activity.bottomAdView, ImageLoaderUtil.getNoDefaultImageOptions());
            }
        }
    }
}
