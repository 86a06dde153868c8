/*
 * Supplies the Gson type for parsing a bare OrderModel reply, without the IResponse wrapper the
 * lottery replies use.
 */
package com.letv.tvos.paysdk.appmodule.pay;

import com.google.gson.reflect.TypeToken;
import com.letv.tvos.paysdk.appmodule.pay.model.OrderModel;

final class OrderTypeToken2 extends TypeToken<OrderModel> {
    final LeCoinPayFragment owner;

    OrderTypeToken2(LeCoinPayFragment owner) {
        this.owner = owner;
    }
}
