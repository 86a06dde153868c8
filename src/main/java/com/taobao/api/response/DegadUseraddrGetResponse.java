/*
 * Holds one address result object bound to the result key. The setter stores the reference and the
 * getter returns it, null until set.
 */
package com.taobao.api.response;

import com.taobao.api.TaobaoResponse;
import com.taobao.api.domain.DegadSrvApiUserAddrResult;
import com.taobao.api.internal.annotation.ApiField;

public class DegadUseraddrGetResponse extends TaobaoResponse {

	private static final long serialVersionUID = 2255845593262238632L;

	/** 
	 * 地址结果
	 */
	@ApiField("result")
	private DegadSrvApiUserAddrResult result;

	public DegadSrvApiUserAddrResult getResult() {
		return result;
	}

	public void setResult(DegadSrvApiUserAddrResult result) {
		this.result = result;
	}

}
