/*
 * Carries two objects from separate keys: a context object under ctx and an item detail object
 * under item_details. Each is set and read on its own, so one may be present while the other is
 * null.
 */
package com.taobao.api.response;

import com.taobao.api.TaobaoResponse;
import com.taobao.api.domain.DegAdItemDoc;
import com.taobao.api.domain.DegAdSimpleCtx;
import com.taobao.api.internal.annotation.ApiField;

public class DegadItemdetailsinfoGetResponse extends TaobaoResponse {

	private static final long serialVersionUID = 5544426594481616421L;

	/** 
	 * ctx环境
	 */
	@ApiField("ctx")
	private DegAdSimpleCtx ctx;

	/** 
	 * 商品详情
	 */
	@ApiField("item_details")
	private DegAdItemDoc itemDetails;

	public DegAdSimpleCtx getCtx() {
		return ctx;
	}

	/**
	 * Null until setItemDetails runs.
	 */
	public DegAdItemDoc getItemDetails() {
		return itemDetails;
	}

	public void setCtx(DegAdSimpleCtx ctx) {
		this.ctx = ctx;
	}

	public void setItemDetails(DegAdItemDoc itemDetails) {
		this.itemDetails = itemDetails;
	}

}
