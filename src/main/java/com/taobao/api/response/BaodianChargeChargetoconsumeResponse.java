/*
 * Reply holding one nested CoinChargeOrder bean under the JSON key coin_charge_order. Call success
 * is judged by the inherited error fields.
 */
package com.taobao.api.response;

import com.taobao.api.TaobaoResponse;
import com.taobao.api.internal.annotation.ApiField;
import com.taobao.api.domain.CoinChargeOrder;

/**
 * TOP API: taobao.baodian.charge.chargetoconsume response.
 */
public class BaodianChargeChargetoconsumeResponse extends TaobaoResponse {

	private static final long serialVersionUID = 1L;

	@ApiField("coin_charge_order")
	private CoinChargeOrder coinChargeOrder;

	public CoinChargeOrder getCoinChargeOrder() {
		return coinChargeOrder;
	}

}
