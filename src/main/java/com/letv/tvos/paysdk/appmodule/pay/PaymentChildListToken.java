/*
 * Gson type token whose getType yields a List of PaymentChildModel, the parse type of the card
 * subtype request.
 */
package com.letv.tvos.paysdk.appmodule.pay;

import com.google.gson.reflect.TypeToken;
import com.letv.tvos.paysdk.appmodule.pay.model.PaymentChildModel;

import java.util.List;

class PaymentChildListToken extends TypeToken<List<PaymentChildModel>> {

    final RechargeCardFragment fragment;

    PaymentChildListToken(RechargeCardFragment fragment) {
        this.fragment = fragment;
    }

}
