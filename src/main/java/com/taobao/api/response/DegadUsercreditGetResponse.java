/*
 * Carries one credit result object read from the result key. The getter hands back the reference
 * the setter stored, or null before any set.
 */
package com.taobao.api.response;

import com.taobao.api.TaobaoResponse;
import com.taobao.api.domain.DegadSrvApiUserCreditResult;
import com.taobao.api.internal.annotation.ApiField;

public class DegadUsercreditGetResponse extends TaobaoResponse {

	private static final long serialVersionUID = 8249772598112442783L;

	/** 
	 * 用户积分结果
	 */
	@ApiField("result")
	private DegadSrvApiUserCreditResult result;

	public DegadSrvApiUserCreditResult getResult() {
		return result;
	}

	public void setResult(DegadSrvApiUserCreditResult result) {
		this.result = result;
	}

}
