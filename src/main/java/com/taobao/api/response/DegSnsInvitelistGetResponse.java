/*
 * Carries one invite info object read from the values key. The setter stores the reference and the
 * getter returns it unchanged.
 */
package com.taobao.api.response;

import com.taobao.api.TaobaoResponse;
import com.taobao.api.domain.DegInviteInfo;
import com.taobao.api.internal.annotation.ApiField;

public class DegSnsInvitelistGetResponse extends TaobaoResponse {

	private static final long serialVersionUID = 4391567161961381637L;

	/** 
	 * 返回的结果集
	 */
	@ApiField("values")
	private DegInviteInfo values;

	public DegInviteInfo getValues() {
		return values;
	}

	public void setValues(DegInviteInfo values) {
		this.values = values;
	}

}
