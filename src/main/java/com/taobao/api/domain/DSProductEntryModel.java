/*
 * Holds one product entry: a String product id, a Long product version and a Long quantity, with
 * getters and setters only.
 */
package com.taobao.api.domain;

import com.taobao.api.TaobaoObject;
import com.taobao.api.internal.annotation.ApiField;

/**
 * 商品条目
 */
public class DSProductEntryModel extends TaobaoObject {

	private static final long serialVersionUID = 1166611742239394252L;

	/**
	 * 商品ID
	 */
	@ApiField("product_id")
	private String productId;

	/**
	 * 商品版本
	 */
	@ApiField("product_version")
	private Long productVersion;

	/**
	 * 商品数量
	 */
	@ApiField("quantity")
	private Long quantity;


	public String getProductId() {
		return this.productId;
	}
	public Long getProductVersion() {
		return this.productVersion;
	}
	/**
	 * quantity is a Long wrapper, so null means unset, and no check here keeps it positive.
	 */
	public Long getQuantity() {
		return this.quantity;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}
	public void setProductVersion(Long productVersion) {
		this.productVersion = productVersion;
	}
	public void setQuantity(Long quantity) {
		this.quantity = quantity;
	}

}
