/*
 * Gson type token whose getType yields OrderModel, the parse type of the order request.
 */
package com.letv.tvos.paysdk.appmodule.pay;

import com.google.gson.reflect.TypeToken;
import com.letv.tvos.paysdk.appmodule.pay.model.OrderModel;

class OrderToken extends TypeToken<OrderModel> {

    final RechargeCardFragment fragment;

    OrderToken(RechargeCardFragment fragment) {
        this.fragment = fragment;
    }

}
