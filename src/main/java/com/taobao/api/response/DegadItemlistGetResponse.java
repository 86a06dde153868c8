/*
 * Holds one item list result object read from the result key. It is null until set, and the getter
 * returns the stored reference.
 */
package com.taobao.api.response;

import com.taobao.api.TaobaoResponse;
import com.taobao.api.domain.DegadSrvApiItemListResult;
import com.taobao.api.internal.annotation.ApiField;

public class DegadItemlistGetResponse extends TaobaoResponse {

	private static final long serialVersionUID = 4619348261832237917L;

	/** 
	 * 商品列表数据
	 */
	@ApiField("result")
	private DegadSrvApiItemListResult result;

	public DegadSrvApiItemListResult getResult() {
		return result;
	}

	public void setResult(DegadSrvApiItemListResult result) {
		this.result = result;
	}

}
