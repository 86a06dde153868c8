/*
 * Carries one result object, read from the result key, that describes a new-item state. The getter
 * returns whatever the setter last stored, or null.
 */
package com.taobao.api.response;

import com.taobao.api.TaobaoResponse;
import com.taobao.api.domain.DegadSrvApiUserNewItemStateResult;
import com.taobao.api.internal.annotation.ApiField;

public class DegadNewitemstateGetResponse extends TaobaoResponse {

	private static final long serialVersionUID = 2533484175995169683L;

	/** 
	 * 有新商品的状态
	 */
	@ApiField("result")
	private DegadSrvApiUserNewItemStateResult result;

	public DegadSrvApiUserNewItemStateResult getResult() {
		return result;
	}

	public void setResult(DegadSrvApiUserNewItemStateResult result) {
		this.result = result;
	}

}
