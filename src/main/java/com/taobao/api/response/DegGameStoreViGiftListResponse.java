/*
 * Holds the gift list of a response: the outer key is gifts and each element sits under
 * d_s_gift_model. Assigning through the setter replaces the whole list.
 */
package com.taobao.api.response;

import com.taobao.api.TaobaoResponse;
import com.taobao.api.domain.DSGiftModel;
import com.taobao.api.internal.annotation.ApiField;
import com.taobao.api.internal.mapping.ApiListField;

import java.util.List;

public class DegGameStoreViGiftListResponse extends TaobaoResponse {

	private static final long serialVersionUID = 1339656682376613726L;

	/** 
	 * 游戏礼包列表
	 */
	@ApiListField("gifts")
	@ApiField("d_s_gift_model")
	private List<DSGiftModel> gifts;

	/**
	 * Gives back the stored list, or null when none was set.
	 */
	public List<DSGiftModel> getGifts() {
		return gifts;
	}

	public void setGifts(List<DSGiftModel> gifts) {
		this.gifts = gifts;
	}

}
