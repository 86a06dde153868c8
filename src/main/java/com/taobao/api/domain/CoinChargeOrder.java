/*
 * Holds the outcome of a charge order: an order id as a Long, plus a payment-side order id,
 * payment info and a redirect address as Strings. Setters store values unchanged and getters
 * return them, or null when unset.
 */
package com.taobao.api.domain;

import com.taobao.api.TaobaoObject;
import com.taobao.api.internal.annotation.ApiField;

public class CoinChargeOrder extends TaobaoObject {

	private static final long serialVersionUID = 8183177869217113189L;

	/**
	 * 支付宝订单号
	 */
	@ApiField("alipay_order_id")
	private String alipayOrderId;

	/**
	 * 支付信息
	 */
	@ApiField("pay_info")
	private String payInfo;

	/**
	 * 跳转地址
	 */
	@ApiField("redirect_url")
	private String redirectUrl;

	/**
	 * 订单号
	 */
	@ApiField("tb_order_id")
	private Long tbOrderId;


	public String getAlipayOrderId() {
		return this.alipayOrderId;
	}
	public String getPayInfo() {
		return this.payInfo;
	}
	public String getRedirectUrl() {
		return this.redirectUrl;
	}
	/**
	 * tbOrderId is a Long while alipayOrderId is a String, so the two ids are not interchangeable
	 * types.
	 */
	public Long getTbOrderId() {
		return this.tbOrderId;
	}

	public void setAlipayOrderId(String alipayOrderId) {
		this.alipayOrderId = alipayOrderId;
	}
	public void setPayInfo(String payInfo) {
		this.payInfo = payInfo;
	}
	public void setRedirectUrl(String redirectUrl) {
		this.redirectUrl = redirectUrl;
	}
	public void setTbOrderId(Long tbOrderId) {
		this.tbOrderId = tbOrderId;
	}

}
