/*
 * Gson type token that lets the payment-types response be parsed as the PaymentResponseModel that
 * PaymentRequestCallback casts to.
 */
package com.letv.tvos.paysdk.appmodule.pay;

import com.google.gson.reflect.TypeToken;
import com.letv.tvos.paysdk.appmodule.pay.model.PaymentResponseModel;

final class PaymentResponseTypeToken extends TypeToken<PaymentResponseModel> {
    final PayHomeActivity activity;

    PaymentResponseTypeToken(PayHomeActivity payHomeActivity) {
        this.activity = payHomeActivity;
    }
}
