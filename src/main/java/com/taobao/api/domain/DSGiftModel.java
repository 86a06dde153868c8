/*
 * Describes a gift pack: an id, a title, a start and an end Date, and a list of
 * DSProductGroupModel entries, each pairing a product with a quantity. The list carries both a
 * list key from @ApiListField and an element key from @ApiField.
 */
package com.taobao.api.domain;

import com.taobao.api.TaobaoObject;
import com.taobao.api.internal.annotation.ApiField;
import com.taobao.api.internal.mapping.ApiListField;

import java.util.Date;
import java.util.List;

/**
 * 礼包
 */
public class DSGiftModel extends TaobaoObject {

	private static final long serialVersionUID = 2127756275246571997L;

	/**
	 * 结束时间
	 */
	@ApiField("end_time")
	private Date endTime;

	/**
	 * 礼包标识
	 */
	@ApiField("id")
	private Long id;

	/**
	 * 商品组列表
	 */
	@ApiField("d_s_product_group_model")
	@ApiListField("products")
	private List<DSProductGroupModel> products;

	/**
	 * 开始时间
	 */
	@ApiField("start_time")
	private Date startTime;

	/**
	 * 标题
	 */
	@ApiField("title")
	private String title;


	/**
	 * endTime and startTime are separate Dates with no ordering check between them, and both
	 * getters return the stored mutable objects.
	 */
	public Date getEndTime() {
		return this.endTime;
	}
	public Long getId() {
		return this.id;
	}
	public List<DSProductGroupModel> getProducts() {
		return this.products;
	}
	public Date getStartTime() {
		return this.startTime;
	}
	public String getTitle() {
		return this.title;
	}

	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public void setProducts(List<DSProductGroupModel> products) {
		this.products = products;
	}
	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}
	public void setTitle(String title) {
		this.title = title;
	}

}
