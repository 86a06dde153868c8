/*
 * Describes one award within an activity and is the element type of the awards list in ActivityVO.
 * It links back to its activity through activityId and places itself with a group code, a group
 * description and a serial number. It also carries a name, type, amount, unit, price, descriptions
 * and a link. It is pure data: setters store the given value and getters return it, or null when
 * unset.
 */
package com.taobao.api.domain;

import com.taobao.api.TaobaoObject;
import com.taobao.api.internal.annotation.ApiField;

/**
 * 活动奖励详情
 */
public class AwardVO extends TaobaoObject {

	private static final long serialVersionUID = 5663526912246955274L;

	/**
	 * 所属活动id
	 */
	@ApiField("activity_id")
	private Long activityId;

	/**
	 * 数量
	 */
	@ApiField("amount")
	private Long amount;

	/**
	 * 具体奖励id
	 */
	@ApiField("award_id")
	private Long awardId;

	/**
	 * 完整描述
	 */
	@ApiField("full_desc")
	private String fullDesc;

	/**
	 * 奖励隶属分组id
	 */
	@ApiField("group_code")
	private Long groupCode;

	/**
	 * 奖励隶属分组描述
	 */
	@ApiField("group_desc")
	private String groupDesc;

	/**
	 * 奖励链接描述
	 */
	@ApiField("hyperlink_desc")
	private String hyperlinkDesc;

	/**
	 * 奖励链接URL
	 */
	@ApiField("hyperlink_url")
	private String hyperlinkUrl;

	/**
	 * 奖励名称
	 */
	@ApiField("name")
	private String name;

	/**
	 * 价格
	 */
	@ApiField("price")
	private Long price;

	/**
	 * 在活动中的序号
	 */
	@ApiField("serial_number")
	private String serialNumber;

	/**
	 * 摘要
	 */
	@ApiField("simple_desc")
	private String simpleDesc;

	/**
	 * 奖励类型
	 */
	@ApiField("type")
	private Long type;

	/**
	 * 奖励类型描述
	 */
	@ApiField("type_name")
	private String typeName;

	/**
	 * 单位
	 */
	@ApiField("unit")
	private String unit;


	public Long getActivityId() {
		return this.activityId;
	}
	/**
	 * amount and unit are separate fields, so a value such as 5 only has meaning together with the
	 * unit string; no conversion happens here.
	 */
	public Long getAmount() {
		return this.amount;
	}
	public Long getAwardId() {
		return this.awardId;
	}
	public String getFullDesc() {
		return this.fullDesc;
	}
	public Long getGroupCode() {
		return this.groupCode;
	}
	public String getGroupDesc() {
		return this.groupDesc;
	}
	public String getHyperlinkDesc() {
		return this.hyperlinkDesc;
	}
	public String getHyperlinkUrl() {
		return this.hyperlinkUrl;
	}
	public String getName() {
		return this.name;
	}
	/**
	 * price and amount are both Long, but this class never multiplies them; a caller wanting the
	 * total for amount 5 at price 20 computes 100 itself.
	 */
	public Long getPrice() {
		return this.price;
	}
	/**
	 * serialNumber is held as a String, not a number, so ordering by it is textual: "10" sorts
	 * before "9" unless callers parse it.
	 */
	public String getSerialNumber() {
		return this.serialNumber;
	}
	public String getSimpleDesc() {
		return this.simpleDesc;
	}
	public Long getType() {
		return this.type;
	}
	public String getTypeName() {
		return this.typeName;
	}
	public String getUnit() {
		return this.unit;
	}

	public void setActivityId(Long activityId) {
		this.activityId = activityId;
	}
	public void setAmount(Long amount) {
		this.amount = amount;
	}
	public void setAwardId(Long awardId) {
		this.awardId = awardId;
	}
	public void setFullDesc(String fullDesc) {
		this.fullDesc = fullDesc;
	}
	public void setGroupCode(Long groupCode) {
		this.groupCode = groupCode;
	}
	public void setGroupDesc(String groupDesc) {
		this.groupDesc = groupDesc;
	}
	public void setHyperlinkDesc(String hyperlinkDesc) {
		this.hyperlinkDesc = hyperlinkDesc;
	}
	public void setHyperlinkUrl(String hyperlinkUrl) {
		this.hyperlinkUrl = hyperlinkUrl;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setPrice(Long price) {
		this.price = price;
	}
	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}
	public void setSimpleDesc(String simpleDesc) {
		this.simpleDesc = simpleDesc;
	}
	public void setType(Long type) {
		this.type = type;
	}
	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}
	public void setUnit(String unit) {
		this.unit = unit;
	}

}
