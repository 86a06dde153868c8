/*
 * Carries one home page result object bound to the result key. It stays null until the setter
 * stores a reference, which the getter then returns.
 */
package com.taobao.api.response;

import com.taobao.api.TaobaoResponse;
import com.taobao.api.domain.DegadSrvUUHomePageResult;
import com.taobao.api.internal.annotation.ApiField;

public class DegadUuhomepageGetResponse extends TaobaoResponse {

	private static final long serialVersionUID = 8675528367474618331L;

	/** 
	 * 首页内容
	 */
	@ApiField("result")
	private DegadSrvUUHomePageResult result;

	public DegadSrvUUHomePageResult getResult() {
		return result;
	}

	public void setResult(DegadSrvUUHomePageResult result) {
		this.result = result;
	}

}
