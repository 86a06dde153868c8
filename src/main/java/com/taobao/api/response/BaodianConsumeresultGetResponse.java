/*
 * Reply holding one nested CoinConsumeOrder bean under the JSON key coin_consume_order. Call
 * success is judged by the inherited error fields.
 */
package com.taobao.api.response;

import com.taobao.api.TaobaoResponse;
import com.taobao.api.internal.annotation.ApiField;
import com.taobao.api.domain.CoinConsumeOrder;

/**
 * TOP API: taobao.baodian.consumeresult.get response.
 */
public class BaodianConsumeresultGetResponse extends TaobaoResponse {

	private static final long serialVersionUID = 1L;

	@ApiField("coin_consume_order")
	private CoinConsumeOrder coinConsumeOrder;

	public CoinConsumeOrder getCoinConsumeOrder() {
		return coinConsumeOrder;
	}

}
