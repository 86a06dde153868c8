/*
 * Holds one receipt record as plain fields that the SDK's mapping fills from, or writes to, the
 * keys named in each annotation; the class itself computes nothing. Values are stored and returned
 * exactly as given, so amount, price and quantity carry no checked relation, and any unset field
 * reads as null. The grant_products list is the only nested part: its entries are
 * DSProductEntryModel objects, each read under the element key d_s_product_entry_model.
 */
package com.taobao.api.domain;

import com.taobao.api.TaobaoObject;
import com.taobao.api.internal.annotation.ApiField;
import com.taobao.api.internal.mapping.ApiListField;

import java.util.Date;
import java.util.List;

/**
 * 收据,RECEIPT
 * 
 */
public class DSReceiptModel extends TaobaoObject {

	private static final long serialVersionUID = 1361979997266422833L;

	/**
	 * 设备
	 */
	@ApiField("device")
	private String device;

	/**
	 * 订单id
	 */
	@ApiField("order_id")
	private String orderId;

	/**
	 * 付款人id
	 */
	@ApiField("user_id")
	private Long userId;

	/**
	 * Mapped from the amount key; unlike its neighbours it has no description, and nothing here
	 * ties it to price times quantity.
	 */
	@ApiField("amount")
	private Long amount;

	/**
	 * 单价
	 */
	@ApiField("price")
	private Long price;

	/**
	 * 数量
	 */
	@ApiField("quantity")
	private Long quantity;

	/**
	 * 购买时间
	 */
	@ApiField("purchase_date")
	private Date purchaseDate;

	/**
	 * 产品id
	 */
	@ApiField("product_id")
	private String productId;

	// 产品版本号
	@ApiField("product_version")
	private Long productVersion;

	// 产品名称
	@ApiField("product_name")
	private String productName;

	/**
	 * 发放的产品
	 */
	@ApiListField("grant_products")
	@ApiField("d_s_product_entry_model")
	private List<DSProductEntryModel> grantProducts;

	/**
	 * The no-argument constructor leaves every field null, so a mapper can create the object first
	 * and fill the fields afterwards.
	 */
	public DSReceiptModel(){
	}

	public Long getAmount() {
		return this.amount;
	}

	public String getDevice() {
		return this.device;
	}

	public List<DSProductEntryModel> getGrantProducts() {
		return this.grantProducts;
	}

	public String getOrderId() {
		return this.orderId;
	}

	public Long getPrice() {
		return this.price;
	}

	public String getProductId() {
		return this.productId;
	}

	public String getProductName() {
		return productName;
	}

	public Long getProductVersion() {
		return this.productVersion;
	}

	public Date getPurchaseDate() {
		return this.purchaseDate;
	}

	public Long getQuantity() {
		return this.quantity;
	}

	public Long getUserId() {
		return this.userId;
	}

	public void setAmount(Long amount) {
		this.amount = amount;
	}

	public void setDevice(String device) {
		this.device = device;
	}

	/**
	 * Stores the caller's list reference itself, so later changes to that list show through
	 * getGrantProducts.
	 */
	public void setGrantProducts(List<DSProductEntryModel> grantProducts) {
		this.grantProducts = grantProducts;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setPrice(Long price) {
		this.price = price;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setProductVersion(Long productVersion) {
		this.productVersion = productVersion;
	}

	public void setPurchaseDate(Date purchaseDate) {
		this.purchaseDate = purchaseDate;
	}

	public void setQuantity(Long quantity) {
		this.quantity = quantity;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

}
