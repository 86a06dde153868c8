/*
 * Carries two result values for a response, a status string and a receipt object, each bound to
 * the response key named in its annotation. Setters fill them and getters read them back, and both
 * stay null until set.
 */
package com.taobao.api.response;

import com.taobao.api.TaobaoResponse;
import com.taobao.api.domain.DSReceiptModel;
import com.taobao.api.internal.annotation.ApiField;

public class DegGameStoreViBillingPurchasePollResponse extends TaobaoResponse {

	private static final long serialVersionUID = 3498581258887354986L;

	/** 
	 * 轮询结果
	 */
	@ApiField("purchase_status")
	private String purchaseStatus;

	/** 
	 * 订单回执
	 */
	@ApiField("receipt")
	private DSReceiptModel receipt;

	public String getPurchaseStatus() {
		return purchaseStatus;
	}

	/**
	 * Returns the stored receipt reference itself, so changes made through it also show in this
	 * response.
	 */
	public DSReceiptModel getReceipt() {
		return receipt;
	}

	public void setPurchaseStatus(String purchaseStatus) {
		this.purchaseStatus = purchaseStatus;
	}

	public void setReceipt(DSReceiptModel receipt) {
		this.receipt = receipt;
	}

}
