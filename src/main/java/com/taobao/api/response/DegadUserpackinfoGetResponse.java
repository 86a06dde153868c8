/*
 * Holds a context object under ctx and a list of item list objects under item_lists, with each
 * list element read from the deg_ad_item_list key. The two fields are set and read independently.
 */
package com.taobao.api.response;

import com.taobao.api.TaobaoResponse;
import com.taobao.api.domain.DegAdItemList;
import com.taobao.api.domain.DegAdSimpleCtx;
import com.taobao.api.internal.annotation.ApiField;
import com.taobao.api.internal.mapping.ApiListField;

import java.util.List;

public class DegadUserpackinfoGetResponse extends TaobaoResponse {

	private static final long serialVersionUID = 5342661159578522448L;

	/** 
	 * 返回ctx
	 */
	@ApiField("ctx")
	private DegAdSimpleCtx ctx;

	/** 
	 * 返回商品列表
	 */
	@ApiListField("item_lists")
	@ApiField("deg_ad_item_list")
	private List<DegAdItemList> itemLists;

	public DegAdSimpleCtx getCtx() {
		return ctx;
	}

	/**
	 * Returns the stored list itself, not a copy, or null when unset, so check it before
	 * iterating.
	 */
	public List<DegAdItemList> getItemLists() {
		return itemLists;
	}

	public void setCtx(DegAdSimpleCtx ctx) {
		this.ctx = ctx;
	}

	public void setItemLists(List<DegAdItemList> itemLists) {
		this.itemLists = itemLists;
	}

}
