/*
 * Holds one activity record as plain fields with getters and setters and no logic: counts, ids,
 * text, a time window given by two Long values and a nested list of AwardVO entries. Each field
 * carries the snake_case key from its @ApiField annotation, and the awards list also carries a
 * list key from @ApiListField. Every field is a wrapper type or reference, so any field never set
 * reads back as null.
 */
package com.taobao.api.domain;

import com.taobao.api.TaobaoObject;
import com.taobao.api.internal.annotation.ApiField;
import com.taobao.api.internal.mapping.ApiListField;

import java.util.List;

/**
 * 活动详情
 */
public class ActivityVO extends TaobaoObject {

	private static final long serialVersionUID = 5119382488852193651L;

	/**
	 * 活动参与量
	 */
	@ApiField("access_amount")
	private Long accessAmount;

	/**
	 * 活动id
	 */
	@ApiField("activity_id")
	private Long activityId;

	/**
	 * 活动链接
	 */
	@ApiField("activity_url")
	private String activityUrl;

	/**
	 * 活动奖励列表
	 */
	@ApiField("award_v_o")
	@ApiListField("awards")
	private List<AwardVO> awards;

	/**
	 * 活动消耗量
	 */
	@ApiField("consume_amount")
	private Long consumeAmount;

	/**
	 * 活动说明
	 */
	@ApiField("description")
	private String description;

	/**
	 * 活动结束时间
	 */
	@ApiField("end_time")
	private Long endTime;

	/**
	 * 活动事件key
	 */
	@ApiField("event_key")
	private String eventKey;

	/**
	 * 活动渠道
	 */
	@ApiField("lucky_channel")
	private Long luckyChannel;

	/**
	 * 活动类型
	 */
	@ApiField("lucky_type")
	private Long luckyType;

	/**
	 * 活动名称
	 */
	@ApiField("name")
	private String name;

	/**
	 * 活动开始时间
	 */
	@ApiField("start_time")
	private Long startTime;


	public Long getAccessAmount() {
		return this.accessAmount;
	}
	public Long getActivityId() {
		return this.activityId;
	}
	public String getActivityUrl() {
		return this.activityUrl;
	}
	/**
	 * Returns the stored list itself rather than a copy, so adding to or removing from it changes
	 * this object; the result is null if awards were never set.
	 */
	public List<AwardVO> getAwards() {
		return this.awards;
	}
	public Long getConsumeAmount() {
		return this.consumeAmount;
	}
	public String getDescription() {
		return this.description;
	}
	/**
	 * startTime and endTime are Long rather than Date here, so callers convert them themselves;
	 * this class fixes no unit and does not check that start comes before end.
	 */
	public Long getEndTime() {
		return this.endTime;
	}
	public String getEventKey() {
		return this.eventKey;
	}
	public Long getLuckyChannel() {
		return this.luckyChannel;
	}
	public Long getLuckyType() {
		return this.luckyType;
	}
	public String getName() {
		return this.name;
	}
	public Long getStartTime() {
		return this.startTime;
	}

	public void setAccessAmount(Long accessAmount) {
		this.accessAmount = accessAmount;
	}
	public void setActivityId(Long activityId) {
		this.activityId = activityId;
	}
	public void setActivityUrl(String activityUrl) {
		this.activityUrl = activityUrl;
	}
	/**
	 * Keeps the caller's list reference, so later changes the caller makes to that list are
	 * visible through getAwards.
	 */
	public void setAwards(List<AwardVO> awards) {
		this.awards = awards;
	}
	public void setConsumeAmount(Long consumeAmount) {
		this.consumeAmount = consumeAmount;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setEndTime(Long endTime) {
		this.endTime = endTime;
	}
	public void setEventKey(String eventKey) {
		this.eventKey = eventKey;
	}
	public void setLuckyChannel(Long luckyChannel) {
		this.luckyChannel = luckyChannel;
	}
	public void setLuckyType(Long luckyType) {
		this.luckyType = luckyType;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setStartTime(Long startTime) {
		this.startTime = startTime;
	}

}
