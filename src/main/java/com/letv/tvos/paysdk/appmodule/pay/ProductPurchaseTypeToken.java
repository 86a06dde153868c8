/*
 * Supplies the plain ProductPurchaseModel Gson type that ProductInfoResponse casts the parsed
 * product-info reply to.
 */
package com.letv.tvos.paysdk.appmodule.pay;

import com.google.gson.reflect.TypeToken;
import com.letv.tvos.paysdk.appmodule.pay.model.ProductPurchaseModel;

/**
 * 请求应用商店接口，获取产品信息数据解析类型
 */
final class ProductPurchaseTypeToken extends TypeToken<ProductPurchaseModel> {
	final WanBeiFragment owner;

	ProductPurchaseTypeToken(WanBeiFragment target) {
		owner = target;
	}
}
