/*
 * Wraps one flag read from new_item_state; as a boxed Boolean it has a third state, null, when the
 * value was absent or never set.
 */
package com.taobao.api.domain;

import com.taobao.api.TaobaoObject;
import com.taobao.api.internal.annotation.ApiField;

public class DegadSrvApiUserNewItemStateResult extends TaobaoObject {
	private static final long serialVersionUID = 2135255515363721426L;

	@ApiField("new_item_state")
	private Boolean newItemState;

	public DegadSrvApiUserNewItemStateResult(){
	}

	public Boolean getNewItemState() {
		return this.newItemState;
	}

	public void setNewItemState(Boolean newItemState) {
		this.newItemState = newItemState;
	}

}
