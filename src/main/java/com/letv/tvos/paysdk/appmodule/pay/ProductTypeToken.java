/*
 * Gson type token that lets the product-info response from onCreateView be parsed as
 * ProductPurchaseModel.
 */
package com.letv.tvos.paysdk.appmodule.pay;

import com.google.gson.reflect.TypeToken;
import com.letv.tvos.paysdk.appmodule.pay.model.ProductPurchaseModel;

final class ProductTypeToken extends TypeToken<ProductPurchaseModel> {
    final LeCoinPayFragment fragment;

    ProductTypeToken(LeCoinPayFragment leCoinPayFragment) {
        this.fragment = leCoinPayFragment;
    }
}
