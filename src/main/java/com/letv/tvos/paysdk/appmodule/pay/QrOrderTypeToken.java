/*
 * Supplies the Gson type for parsing the pay-URL reply as a bare OrderModel, without an IResponse
 * wrapper.
 */
package com.letv.tvos.paysdk.appmodule.pay;

import com.google.gson.reflect.TypeToken;
import com.letv.tvos.paysdk.appmodule.pay.model.OrderModel;

final class QrOrderTypeToken extends TypeToken<OrderModel> {
    final QrCodeFragment owner;

    QrOrderTypeToken(QrCodeFragment owner) {
        this.owner = owner;
    }
}
