/*
 * Describes the promotion attached to a coin-consuming order, as held in the promotion field of
 * CoinConsumeOrder. It carries a success flag, a type code, an exchange key, a title and an item
 * message.
 */
package com.taobao.api.domain;

import com.taobao.api.TaobaoObject;
import com.taobao.api.internal.annotation.ApiField;

public class ConsumePromotionResultDO extends TaobaoObject {

	private static final long serialVersionUID = 6518142255214567821L;

	/**
	 * 是否成功
	 */
	@ApiField("is_success")
	private Boolean isSuccess;

	/**
	 * 物品信息
	 */
	@ApiField("item_msg")
	private String itemMsg;

	/**
	 * 兑换key
	 */
	@ApiField("key")
	private String key;

	/**
	 * 标题
	 */
	@ApiField("title")
	private String title;

	/**
	 * 兑换promotion的类型
	 */
	@ApiField("type")
	private Long type;


	/**
	 * The getter keeps the field name as getIsSuccess. The value is a Boolean that may be null,
	 * which a plain if would unbox and fail on.
	 */
	public Boolean getIsSuccess() {
		return this.isSuccess;
	}
	public String getItemMsg() {
		return this.itemMsg;
	}
	public String getKey() {
		return this.key;
	}
	public String getTitle() {
		return this.title;
	}
	public Long getType() {
		return this.type;
	}

	public void setIsSuccess(Boolean isSuccess) {
		this.isSuccess = isSuccess;
	}
	public void setItemMsg(String itemMsg) {
		this.itemMsg = itemMsg;
	}
	public void setKey(String key) {
		this.key = key;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setType(Long type) {
		this.type = type;
	}

}
