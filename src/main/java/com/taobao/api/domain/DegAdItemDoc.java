/*
 * Describes one item document with availability, a date range, point cost, price, images, a link
 * and per-person counters, each field bound to its snake_case key by the annotation above it. It
 * is the element type of DegAdItemList's doc list, read there under the key deg_ad_item_doc. All
 * values pass through unchanged, and none is checked against another.
 */
package com.taobao.api.domain;

import com.taobao.api.TaobaoObject;
import com.taobao.api.internal.annotation.ApiField;

public class DegAdItemDoc extends TaobaoObject {
	private static final long serialVersionUID = 3138779527243754931L;

	/**
	 * Boxed Boolean, so it has three states: true, false, or null when the key was absent or the
	 * setter never called.
	 */
	@ApiField("available")
	private Boolean available;

	/**
	 * The begin and end dates are kept as raw strings, not Date objects, so no parsing or ordering
	 * check happens here; comparing them needs the caller to parse them first.
	 */
	@ApiField("begin_date")
	private String beginDate;

	@ApiField("description")
	private String description;

	@ApiField("end_date")
	private String endDate;

	/**
	 * exchangePoint and price are separate values, and neither is derived from the other.
	 */
	@ApiField("exchange_point")
	private Long exchangePoint;

	@ApiField("img_path")
	private String imgPath;

	@ApiField("link")
	private String link;

	@ApiField("lucky_title")
	private String luckyTitle;

	/**
	 * The three person counters are independent boxed Longs; nothing keeps the exchange or hold
	 * counts within personLimitCount, and any of them may be null.
	 */
	@ApiField("person_exchange_count")
	private Long personExchangeCount;

	@ApiField("person_hold_count")
	private Long personHoldCount;

	@ApiField("person_limit_count")
	private Long personLimitCount;

	@ApiField("price")
	private Long price;

	@ApiField("task_id")
	private Long taskId;

	@ApiField("thumbnail_path")
	private String thumbnailPath;

	public DegAdItemDoc(){
	}

	public Boolean getAvailable() {
		return this.available;
	}

	public String getBeginDate() {
		return this.beginDate;
	}

	public String getDescription() {
		return this.description;
	}

	public String getEndDate() {
		return this.endDate;
	}

	public Long getExchangePoint() {
		return this.exchangePoint;
	}

	public String getImgPath() {
		return this.imgPath;
	}

	public String getLink() {
		return this.link;
	}

	public String getLuckyTitle() {
		return this.luckyTitle;
	}

	public Long getPersonExchangeCount() {
		return this.personExchangeCount;
	}

	public Long getPersonHoldCount() {
		return this.personHoldCount;
	}

	public Long getPersonLimitCount() {
		return this.personLimitCount;
	}

	public Long getPrice() {
		return this.price;
	}

	public Long getTaskId() {
		return this.taskId;
	}

	public String getThumbnailPath() {
		return this.thumbnailPath;
	}

	public void setAvailable(Boolean available) {
		this.available = available;
	}

	public void setBeginDate(String beginDate) {
		this.beginDate = beginDate;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public void setExchangePoint(Long exchangePoint) {
		this.exchangePoint = exchangePoint;
	}

	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public void setLuckyTitle(String luckyTitle) {
		this.luckyTitle = luckyTitle;
	}

	public void setPersonExchangeCount(Long personExchangeCount) {
		this.personExchangeCount = personExchangeCount;
	}

	public void setPersonHoldCount(Long personHoldCount) {
		this.personHoldCount = personHoldCount;
	}

	public void setPersonLimitCount(Long personLimitCount) {
		this.personLimitCount = personLimitCount;
	}

	public void setPrice(Long price) {
		this.price = price;
	}

	public void setTaskId(Long taskId) {
		this.taskId = taskId;
	}

	public void setThumbnailPath(String thumbnailPath) {
		this.thumbnailPath = thumbnailPath;
	}

}
