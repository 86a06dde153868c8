/*
 * Describes one task entry shared by several results: the detail result, the list result, the
 * order info and the three home-page lists all reuse this type. It holds availability, identity
 * and title, point cost and price, an exchange limit and count, image and link data, and a
 * validity window, each bound to its snake_case key. Nothing checks one field against another.
 */
package com.taobao.api.domain;

import com.taobao.api.TaobaoObject;
import com.taobao.api.internal.annotation.ApiField;

import java.util.Date;

public class DegadSrvApiTaskInfo extends TaobaoObject {
	private static final long serialVersionUID = 5827445457396177329L;

	/**
	 * Boxed Boolean that is null when not set, so using getAvailable() directly in a condition
	 * throws NullPointerException on null.
	 */
	@ApiField("available")
	private Boolean available;

	@ApiField("channel_key")
	private String channelKey;

	/**
	 * exchangeLimitCount and exchangedCount are independent values that no method compares; a
	 * caller comparing them must check both for null first, since auto-unboxing a null Long throws
	 * NullPointerException.
	 */
	@ApiField("exchange_limit_count")
	private Long exchangeLimitCount;

	@ApiField("exchange_point")
	private Long exchangePoint;

	@ApiField("exchanged_count")
	private Long exchangedCount;

	/**
	 * imgMap and linkMap are kept as single strings, not maps; any structure inside them is left
	 * to the caller to parse.
	 */
	@ApiField("img_map")
	private String imgMap;

	@ApiField("item_type")
	private String itemType;

	@ApiField("link_map")
	private String linkMap;

	@ApiField("price")
	private Long price;

	@ApiField("task_description")
	private String taskDescription;

	@ApiField("task_id")
	private Long taskId;

	@ApiField("task_title")
	private String taskTitle;

	/**
	 * Unlike the string dates in DegAdItemDoc, the validity bounds are Date objects, and nothing
	 * here ensures that the start precedes the end.
	 */
	@ApiField("valid_date_end")
	private Date validDateEnd;

	@ApiField("valid_date_start")
	private Date validDateStart;

	public DegadSrvApiTaskInfo(){
	}

	public Boolean getAvailable() {
		return this.available;
	}

	public String getChannelKey() {
		return this.channelKey;
	}

	public Long getExchangeLimitCount() {
		return this.exchangeLimitCount;
	}

	public Long getExchangePoint() {
		return this.exchangePoint;
	}

	public Long getExchangedCount() {
		return this.exchangedCount;
	}

	public String getImgMap() {
		return this.imgMap;
	}

	public String getItemType() {
		return this.itemType;
	}

	public String getLinkMap() {
		return this.linkMap;
	}

	public Long getPrice() {
		return this.price;
	}

	public String getTaskDescription() {
		return this.taskDescription;
	}

	public Long getTaskId() {
		return this.taskId;
	}

	public String getTaskTitle() {
		return this.taskTitle;
	}

	public Date getValidDateEnd() {
		return this.validDateEnd;
	}

	public Date getValidDateStart() {
		return this.validDateStart;
	}

	public void setAvailable(Boolean available) {
		this.available = available;
	}

	public void setChannelKey(String channelKey) {
		this.channelKey = channelKey;
	}

	public void setExchangeLimitCount(Long exchangeLimitCount) {
		this.exchangeLimitCount = exchangeLimitCount;
	}

	public void setExchangePoint(Long exchangePoint) {
		this.exchangePoint = exchangePoint;
	}

	public void setExchangedCount(Long exchangedCount) {
		this.exchangedCount = exchangedCount;
	}

	public void setImgMap(String imgMap) {
		this.imgMap = imgMap;
	}

	public void setItemType(String itemType) {
		this.itemType = itemType;
	}

	public void setLinkMap(String linkMap) {
		this.linkMap = linkMap;
	}

	public void setPrice(Long price) {
		this.price = price;
	}

	public void setTaskDescription(String taskDescription) {
		this.taskDescription = taskDescription;
	}

	public void setTaskId(Long taskId) {
		this.taskId = taskId;
	}

	public void setTaskTitle(String taskTitle) {
		this.taskTitle = taskTitle;
	}

	public void setValidDateEnd(Date validDateEnd) {
		this.validDateEnd = validDateEnd;
	}

	public void setValidDateStart(Date validDateStart) {
		this.validDateStart = validDateStart;
	}

}
