/*
 * Holds one pay order object read from the pay_order key. The setter stores the reference and the
 * getter returns it unchanged, null until set.
 */
package com.taobao.api.response;

import com.taobao.api.TaobaoResponse;
import com.taobao.api.domain.OpenTradePayOrder;
import com.taobao.api.internal.annotation.ApiField;

public class OpenPayorderGetResponse extends TaobaoResponse {

	private static final long serialVersionUID = 5858744652875956228L;

	/** 
	 * 支付订单实体
	 */
	@ApiField("pay_order")
	private OpenTradePayOrder payOrder;

	public OpenTradePayOrder getPayOrder() {
		return payOrder;
	}

	public void setPayOrder(OpenTradePayOrder payOrder) {
		this.payOrder = payOrder;
	}

}
