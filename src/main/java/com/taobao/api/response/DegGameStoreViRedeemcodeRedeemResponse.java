/*
 * Holds a list bound to the products key. Despite the field name, each element is a product group
 * object read from the d_s_product_group_model key.
 */
package com.taobao.api.response;

import com.taobao.api.TaobaoResponse;
import com.taobao.api.domain.DSProductGroupModel;
import com.taobao.api.internal.annotation.ApiField;
import com.taobao.api.internal.mapping.ApiListField;

import java.util.List;

public class DegGameStoreViRedeemcodeRedeemResponse extends TaobaoResponse {

	private static final long serialVersionUID = 2752372623393132499L;

	/** 
	 * 商品分组列表
	 */
	@ApiListField("products")
	@ApiField("d_s_product_group_model")
	private List<DSProductGroupModel> products;

	/**
	 * Each entry is a group object rather than a single product, and the list is null until set.
	 */
	public List<DSProductGroupModel> getProducts() {
		return products;
	}

	public void setProducts(List<DSProductGroupModel> products) {
		this.products = products;
	}

}
