/*
 * Carries one Boolean read from the marked key.
 */
package com.taobao.api.response;

import com.taobao.api.TaobaoResponse;
import com.taobao.api.internal.annotation.ApiField;

public class DegGamegiftRecordMarkResponse extends TaobaoResponse {

	private static final long serialVersionUID = 7419324329593253819L;

	/** 
	 * 是否设置成功
	 */
	@ApiField("marked")
	private Boolean marked;

	/**
	 * May be null; unboxing it straight into a boolean then throws NullPointerException.
	 */
	public Boolean getMarked() {
		return marked;
	}

	public void setMarked(Boolean marked) {
		this.marked = marked;
	}

}
