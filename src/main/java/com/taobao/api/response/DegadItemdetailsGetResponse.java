/*
 * Holds one detail page result object bound to the result key. The setter keeps the reference and
 * the getter hands it back, null until set.
 */
package com.taobao.api.response;

import com.taobao.api.TaobaoResponse;
import com.taobao.api.domain.DegadSrvApiItemDetailsResult;
import com.taobao.api.internal.annotation.ApiField;

public class DegadItemdetailsGetResponse extends TaobaoResponse {

	private static final long serialVersionUID = 3253862584476578491L;

	/** 
	 * 详情页数据
	 */
	@ApiField("result")
	private DegadSrvApiItemDetailsResult result;

	public DegadSrvApiItemDetailsResult getResult() {
		return result;
	}

	public void setResult(DegadSrvApiItemDetailsResult result) {
		this.result = result;
	}

}
