/*
 * Wraps a single gift object read from the gift key. The setter keeps the given reference and the
 * getter returns it unchanged, null until set.
 */
package com.taobao.api.response;

import com.taobao.api.TaobaoResponse;
import com.taobao.api.domain.DSGiftModel;
import com.taobao.api.internal.annotation.ApiField;

public class DegGameStoreViGiftTakeResponse extends TaobaoResponse {

	private static final long serialVersionUID = 4885658387651848187L;

	/** 
	 * 礼包信息
	 */
	@ApiField("gift")
	private DSGiftModel gift;

	public DSGiftModel getGift() {
		return gift;
	}

	public void setGift(DSGiftModel gift) {
		this.gift = gift;
	}

}
