/*
 * Gson type token whose getType yields ProductPurchaseModel, the parse type for the product info
 * callback.
 */
package com.letv.tvos.paysdk.appmodule.pay;

import com.google.gson.reflect.TypeToken;
import com.letv.tvos.paysdk.appmodule.pay.model.ProductPurchaseModel;

class ProductPurchaseToken extends TypeToken<ProductPurchaseModel> {

    final RechargeCardFragment fragment;

    ProductPurchaseToken(RechargeCardFragment fragment) {
        this.fragment = fragment;
    }

}
