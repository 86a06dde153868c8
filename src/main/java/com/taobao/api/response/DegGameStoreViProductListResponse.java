/*
 * Holds a list of purchasable product objects. The outer key is products and each element is read
 * from d_s_purchasable_product_model.
 */
package com.taobao.api.response;

import com.taobao.api.TaobaoResponse;
import com.taobao.api.domain.DSPurchasableProductModel;
import com.taobao.api.internal.annotation.ApiField;
import com.taobao.api.internal.mapping.ApiListField;

import java.util.List;

public class DegGameStoreViProductListResponse extends TaobaoResponse {

	private static final long serialVersionUID = 8236286825688799899L;

	/** 
	 * 商品列表
	 */
	@ApiListField("products")
	@ApiField("d_s_purchasable_product_model")
	private List<DSPurchasableProductModel> products;

	/**
	 * Returns the list itself, not a copy, so a caller's edits change this response's state, and
	 * null when unset.
	 */
	public List<DSPurchasableProductModel> getProducts() {
		return products;
	}

	public void setProducts(List<DSPurchasableProductModel> products) {
		this.products = products;
	}

}
