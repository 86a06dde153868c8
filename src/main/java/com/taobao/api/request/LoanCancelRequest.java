/*
 * Builds a taobao.baodian.loan.cancel call that carries no fields of its own, so d() returns only
 * the inherited b_3 entries, or an empty map when b_3 is null.
 */
package com.taobao.api.request;

import com.taobao.api.a_2;
import com.taobao.api.internal.util.TaobaoHashMap;
import com.taobao.api.response.BaodianLoanCancelResponse;

import java.util.Map;

/**
 * TOP API: taobao.baodian.loan.cancel request
 *
 * @see a_2
 */
public class LoanCancelRequest extends a_2<BaodianLoanCancelResponse> {

	@Override
	public String c() {
		return "taobao.baodian.loan.cancel";
	}

	@Override
	public Map<String, String> d() {
		TaobaoHashMap txtParams = new TaobaoHashMap();
		if (this.b_3 != null) {
			txtParams.putAll(this.b_3);
		}
		return txtParams;
	}

	@Override
	public Class<BaodianLoanCancelResponse> e() {
		return BaodianLoanCancelResponse.class;
	}

	/**
	 * The body is empty because the request has no fields to pass anywhere.
	 */
	@Override
	public void f() {
		
	}

}
