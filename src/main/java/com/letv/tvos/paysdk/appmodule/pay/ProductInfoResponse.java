/*
 * Receives the product-info reply and fills the owner's product name and price rows. If the reply
 * body is null or the request fails, it falls back to the market name and price from the order
 * parameters, so the price row is filled whatever the outcome. On failure an error toast is shown
 * first.
 */
package com.letv.tvos.paysdk.appmodule.pay;

import com.letv.commons.net.controller.DataResponse;
import com.letv.tvos.paysdk.appmodule.pay.model.BaseParamsModel;
import com.letv.tvos.paysdk.appmodule.pay.model.ProductPurchaseModel;
import com.letv.tvos.paysdk.utils.ToastUtil;

/**
 * 请求应用商店接口，获取产品信息
 */
final class ProductInfoResponse implements DataResponse {
	final WanBeiFragment owner;
	final BaseParamsModel paramsModel;

	ProductInfoResponse(WanBeiFragment target, BaseParamsModel paramsModel) {
		owner = target;
		this.paramsModel = paramsModel;
	}

	@Override
	public void setData(Object data, Object t) {
		ProductPurchaseModel products = (ProductPurchaseModel) data;
		if (products != null) {
			owner.showProductInfo(products.name, products.price);
		} else {
			owner.showProductInfo(paramsModel.getMarketName(), paramsModel.getPrice());
		}
	}

	@Override
	public void failMsg(String msg, int errorFrom) {
		ToastUtil.showLoadingErrorToast(owner.getActivity(), msg, true);
		owner.showProductInfo(paramsModel.getMarketName(), paramsModel.getPrice());
	}
}
