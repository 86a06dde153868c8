/*
 * Carries a single Boolean read from the values key.
 */
package com.taobao.api.response;

import com.taobao.api.TaobaoResponse;
import com.taobao.api.internal.annotation.ApiField;

public class DegTaskNewbieCheckResponse extends TaobaoResponse {

	private static final long serialVersionUID = 8542656194277297725L;

	/** 
	 * 是否是新手
	 */
	@ApiField("values")
	private Boolean values;

	/**
	 * Null when unset, so unboxing it straight into a boolean throws NullPointerException.
	 */
	public Boolean getValues() {
		return values;
	}

	public void setValues(Boolean values) {
		this.values = values;
	}

}
