/*
 * Carries one task object read from the values key. It is null until the setter is called, and the
 * getter returns the same reference.
 */
package com.taobao.api.response;

import com.taobao.api.TaobaoResponse;
import com.taobao.api.domain.CMSTask;
import com.taobao.api.internal.annotation.ApiField;

public class DegTaskBytypeGetResponse extends TaobaoResponse {

	private static final long serialVersionUID = 6294882628543813512L;

	/** 
	 * 返回任务
	 */
	@ApiField("values")
	private CMSTask values;

	public CMSTask getValues() {
		return values;
	}

	public void setValues(CMSTask values) {
		this.values = values;
	}

}
