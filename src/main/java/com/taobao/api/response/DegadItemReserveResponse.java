/*
 * Carries one reservation result object from the result key. The getter returns the reference the
 * setter stored, or null when unset.
 */
package com.taobao.api.response;

import com.taobao.api.TaobaoResponse;
import com.taobao.api.domain.DegadSrvApiReserveResult;
import com.taobao.api.internal.annotation.ApiField;

public class DegadItemReserveResponse extends TaobaoResponse {

	private static final long serialVersionUID = 6459613831216984936L;

	/** 
	 * 预约结果
	 */
	@ApiField("result")
	private DegadSrvApiReserveResult result;

	public DegadSrvApiReserveResult getResult() {
		return result;
	}

	public void setResult(DegadSrvApiReserveResult result) {
		this.result = result;
	}

}
