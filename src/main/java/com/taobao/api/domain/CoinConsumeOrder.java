/*
 * Holds the result of consuming coins: the amount spent, how much of it came from credit, when
 * that credit expires, a result string, and a nested ConsumePromotionResultDO describing any
 * promotion. It is pure data with no checks between fields.
 */
package com.taobao.api.domain;

import com.taobao.api.TaobaoObject;
import com.taobao.api.internal.annotation.ApiField;

import java.util.Date;

public class CoinConsumeOrder extends TaobaoObject {

	private static final long serialVersionUID = 6126414663358114985L;

	/**
	 * 消耗数量
	 */
	@ApiField("amount")
	private Long amount;

	/**
	 * 使用了信用的额度
	 */
	@ApiField("credit_amount")
	private Long creditAmount;

	/**
	 * 信用过期时间
	 */
	@ApiField("credit_period")
	private Date creditPeriod;

	/**
	 * 优惠信息
	 */
	@ApiField("promotion")
	private ConsumePromotionResultDO promotion;

	/**
	 * 订单结果
	 */
	@ApiField("result")
	private String result;


	public Long getAmount() {
		return this.amount;
	}
	/**
	 * creditAmount is stored apart from amount and is not checked against it; for amount 100 with
	 * creditAmount 30, the remaining 70 is left for callers to derive.
	 */
	public Long getCreditAmount() {
		return this.creditAmount;
	}
	public Date getCreditPeriod() {
		return this.creditPeriod;
	}
	public ConsumePromotionResultDO getPromotion() {
		return this.promotion;
	}
	public String getResult() {
		return this.result;
	}

	public void setAmount(Long amount) {
		this.amount = amount;
	}
	public void setCreditAmount(Long creditAmount) {
		this.creditAmount = creditAmount;
	}
	public void setCreditPeriod(Date creditPeriod) {
		this.creditPeriod = creditPeriod;
	}
	public void setPromotion(ConsumePromotionResultDO promotion) {
		this.promotion = promotion;
	}
	public void setResult(String result) {
		this.result = result;
	}

}
