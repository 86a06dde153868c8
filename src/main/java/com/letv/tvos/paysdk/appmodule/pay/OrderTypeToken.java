/*
 * Gson type token that lets an order response be parsed as OrderModel.
 */
package com.letv.tvos.paysdk.appmodule.pay;

import com.google.gson.reflect.TypeToken;
import com.letv.tvos.paysdk.appmodule.pay.model.OrderModel;

final class OrderTypeToken extends TypeToken<OrderModel> {
    final WanBeiFragment fragment;

    OrderTypeToken(WanBeiFragment wanBeiFragment) {
        this.fragment = wanBeiFragment;
    }
}
