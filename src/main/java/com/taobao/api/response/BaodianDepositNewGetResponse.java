/*
 * Reply holding one nested CoinUserDepositNew bean under the JSON key result. Call success is
 * judged by the inherited error fields.
 */
package com.taobao.api.response;

import com.taobao.api.TaobaoResponse;
import com.taobao.api.internal.annotation.ApiField;
import com.taobao.api.domain.CoinUserDepositNew;

/**
 * TOP API: taobao.baodian.deposit.get.with.sdkversion response.
 */
public class BaodianDepositNewGetResponse extends TaobaoResponse {

	private static final long serialVersionUID = 1L;

	@ApiField("result")
	private CoinUserDepositNew result;

	public CoinUserDepositNew getResult() {
		return result;
	}

}
