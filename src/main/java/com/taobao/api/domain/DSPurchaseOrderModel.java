/*
 * Holds one purchase order with its ids (a String transaction id, an app order id and the buying
 * user's Long id), the product and its title, and the quantity and prices. The prices cover the
 * unit price, the original price, the amount due and the amount paid. It also has a String status,
 * a device, a free attachment and a list of granted DSProductGroupModel entries. All fields are
 * stored and returned as given, and no amount is derived from another in this class.
 */
package com.taobao.api.domain;

import com.taobao.api.TaobaoObject;
import com.taobao.api.internal.annotation.ApiField;
import com.taobao.api.internal.mapping.ApiListField;

import java.util.List;

/**
 * 购买订单
 */
public class DSPurchaseOrderModel extends TaobaoObject {

	private static final long serialVersionUID = 5381579641386565919L;

	/**
	 * 实付金额
	 */
	@ApiField("actual_amount")
	private Long actualAmount;

	/**
	 * 应付金额
	 */
	@ApiField("amount")
	private Long amount;

	/**
	 * 应用订单号
	 */
	@ApiField("app_order_id")
	private String appOrderId;

	/**
	 * 自定义字段
	 */
	@ApiField("attachment")
	private String attachment;

	/**
	 * 设备
	 */
	@ApiField("device")
	private String device;

	/**
	 * 授予商品
	 */
	@ApiField("d_s_product_group_model")
	@ApiListField("grant_products")
	private List<DSProductGroupModel> grantProducts;

	/**
	 * 交易流水号
	 */
	@ApiField("id")
	private String id;

	/**
	 * 商品原价
	 */
	@ApiField("original_price")
	private Long originalPrice;

	/**
	 * 单价
	 */
	@ApiField("price")
	private Long price;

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
	 * 支付状态
	 */
	@ApiField("status")
	private String status;

	/**
	 * 商品标题
	 */
	@ApiField("title")
	private String title;

	/**
	 * 用户ID
	 */
	@ApiField("user_id")
	private Long userId;


	/**
	 * actualAmount and amount are kept apart and never compared here; an order with amount 100 and
	 * actualAmount 80 holds both values, and any difference of 20 is for callers to work out.
	 */
	public Long getActualAmount() {
		return this.actualAmount;
	}
	public Long getAmount() {
		return this.amount;
	}
	public String getAppOrderId() {
		return this.appOrderId;
	}
	public String getAttachment() {
		return this.attachment;
	}
	public String getDevice() {
		return this.device;
	}
	/**
	 * Returns the stored list of granted product groups itself, not a copy, or null when nothing
	 * was set.
	 */
	public List<DSProductGroupModel> getGrantProducts() {
		return this.grantProducts;
	}
	/**
	 * id is a String here, unlike the Long id in DSGiftModel.
	 */
	public String getId() {
		return this.id;
	}
	public Long getOriginalPrice() {
		return this.originalPrice;
	}
	/**
	 * price, originalPrice and quantity are independent; for price 20 and quantity 3 this class
	 * neither computes 60 nor checks it against amount.
	 */
	public Long getPrice() {
		return this.price;
	}
	public DSProductModel getProduct() {
		return this.product;
	}
	public Long getQuantity() {
		return this.quantity;
	}
	public String getStatus() {
		return this.status;
	}
	public String getTitle() {
		return this.title;
	}
	public Long getUserId() {
		return this.userId;
	}

	public void setActualAmount(Long actualAmount) {
		this.actualAmount = actualAmount;
	}
	public void setAmount(Long amount) {
		this.amount = amount;
	}
	public void setAppOrderId(String appOrderId) {
		this.appOrderId = appOrderId;
	}
	public void setAttachment(String attachment) {
		this.attachment = attachment;
	}
	public void setDevice(String device) {
		this.device = device;
	}
	public void setGrantProducts(List<DSProductGroupModel> grantProducts) {
		this.grantProducts = grantProducts;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setOriginalPrice(Long originalPrice) {
		this.originalPrice = originalPrice;
	}
	public void setPrice(Long price) {
		this.price = price;
	}
	public void setProduct(DSProductModel product) {
		this.product = product;
	}
	public void setQuantity(Long quantity) {
		this.quantity = quantity;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setUserId(Long userId) {
		this.userId = userId;
	}

}
