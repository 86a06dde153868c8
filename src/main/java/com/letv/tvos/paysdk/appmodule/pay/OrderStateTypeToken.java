/*
 * Gson TypeToken that captures OrderStateResponseModel as a reflective Type, the kind of value
 * OrderStateCallback's constructor takes.
 */
package com.letv.tvos.paysdk.appmodule.pay;

import com.google.gson.reflect.TypeToken;
import com.letv.tvos.paysdk.appmodule.pay.model.OrderStateResponseModel;

final class OrderStateTypeToken extends TypeToken<OrderStateResponseModel> {
    final QrCodeFragment payFragment;

    OrderStateTypeToken(QrCodeFragment payFragment) {
        this.payFragment = payFragment;
    }
}
