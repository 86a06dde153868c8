/*
 * Carries one task completion result object, bound to the values key. The getter returns whatever
 * reference the setter last stored.
 */
package com.taobao.api.response;

import com.taobao.api.TaobaoResponse;
import com.taobao.api.domain.DegTaskComplete;
import com.taobao.api.internal.annotation.ApiField;

public class DegTaskCompleteResponse extends TaobaoResponse {

	private static final long serialVersionUID = 2257677761128783881L;

	/** 
	 * 完成任务的结果
	 */
	@ApiField("values")
	private DegTaskComplete values;

	public DegTaskComplete getValues() {
		return values;
	}

	public void setValues(DegTaskComplete values) {
		this.values = values;
	}

}
