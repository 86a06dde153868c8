/*
 * Pairs one DSProductModel with a quantity; it is the element type of the product lists in
 * DSGiftModel and DSPurchaseOrderModel.
 */
package com.taobao.api.domain;

import com.taobao.api.TaobaoObject;
import com.taobao.api.internal.annotation.ApiField;

/**
 * 商品组
 */
public class DSProductGroupModel extends TaobaoObject {

	private static final long serialVersionUID = 8214141398194857382L;

	/**
	 * 商品描述对象
	 */
	@ApiField("product")
	private DSProductModel product;

	/**
	 * 数量
	 */
	@ApiField("quantity")
	private Long quantity;


	/**
	 * Returns the nested product object itself, so changes made through it show in this group.
	 */
	public DSProductModel getProduct() {
		return this.product;
	}
	public Long getQuantity() {
		return this.quantity;
	}

	public void setProduct(DSProductModel product) {
		this.product = product;
	}
	public void setQuantity(Long quantity) {
		this.quantity = quantity;
	}

}
