package com.letv.tvos.paysdk;

import com.google.gson.reflect.TypeToken;
import com.letv.tvos.paysdk.appmodule.pay.model.ProductPurchaseModel;

import java.util.List;

/**
 * The product list reply.
 */
final class ProductListTypeToken extends TypeToken<List<ProductPurchaseModel>> {
}
