/*
 * Holds a list of receipt objects. The list annotation names the outer response key, receipts, and
 * the field annotation names the key of each element, d_s_receipt_model.
 */
package com.taobao.api.response;

import com.taobao.api.TaobaoResponse;
import com.taobao.api.domain.DSReceiptModel;
import com.taobao.api.internal.annotation.ApiField;
import com.taobao.api.internal.mapping.ApiListField;

import java.util.List;

public class DegGameStoreViBillingReceiptListResponse extends TaobaoResponse {

	private static final long serialVersionUID = 6715992151314482999L;

	/** 
	 * 订单回执列表
	 */
	@ApiListField("receipts")
	@ApiField("d_s_receipt_model")
	private List<DSReceiptModel> receipts;

	/**
	 * Null until setReceipts runs, so check it before iterating.
	 */
	public List<DSReceiptModel> getReceipts() {
		return receipts;
	}

	public void setReceipts(List<DSReceiptModel> receipts) {
		this.receipts = receipts;
	}

}
