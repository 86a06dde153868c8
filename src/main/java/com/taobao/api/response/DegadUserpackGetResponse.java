/*
 * Carries one pack result object read from the result key, with no description beyond its
 * annotation.
 */
package com.taobao.api.response;

import com.taobao.api.TaobaoResponse;
import com.taobao.api.domain.DegadSrvApiUserPackResult;
import com.taobao.api.internal.annotation.ApiField;

public class DegadUserpackGetResponse extends TaobaoResponse {

	private static final long serialVersionUID = 3321422426788852516L;

	@ApiField("result")
	private DegadSrvApiUserPackResult result;

	/**
	 * Returns the stored reference, or null until setResult runs.
	 */
	public DegadSrvApiUserPackResult getResult() {
		return result;
	}

	public void setResult(DegadSrvApiUserPackResult result) {
		this.result = result;
	}

}
