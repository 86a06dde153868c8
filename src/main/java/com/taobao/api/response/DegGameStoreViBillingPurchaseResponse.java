/*
 * Adds one order object, read from the purchase_order key, to the base response type. The setter
 * stores the reference and the getter returns that same reference, or null if nothing was set.
 */
package com.taobao.api.response;

import com.taobao.api.TaobaoResponse;
import com.taobao.api.domain.DSPurchaseOrderModel;
import com.taobao.api.internal.annotation.ApiField;

public class DegGameStoreViBillingPurchaseResponse extends TaobaoResponse {

	private static final long serialVersionUID = 8888194662385215559L;

	/** 
	 * 生成的订单
	 */
	@ApiField("purchase_order")
	private DSPurchaseOrderModel purchaseOrder;

	public DSPurchaseOrderModel getPurchaseOrder() {
		return purchaseOrder;
	}

	public void setPurchaseOrder(DSPurchaseOrderModel purchaseOrder) {
		this.purchaseOrder = purchaseOrder;
	}

}
