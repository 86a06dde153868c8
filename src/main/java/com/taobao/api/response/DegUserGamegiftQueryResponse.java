/*
 * Holds a list of gift record objects. The records annotation names the outer key and
 * game_gift_record_dto names each element's key.
 */
package com.taobao.api.response;

import com.taobao.api.TaobaoResponse;
import com.taobao.api.domain.GameGiftRecordDto;
import com.taobao.api.internal.annotation.ApiField;
import com.taobao.api.internal.mapping.ApiListField;

import java.util.List;

public class DegUserGamegiftQueryResponse extends TaobaoResponse {

	private static final long serialVersionUID = 7362761349629136953L;

	/** 
	 * 礼包领取记录
	 */
	@ApiListField("records")
	@ApiField("game_gift_record_dto")
	private List<GameGiftRecordDto> records;

	/**
	 * Returns the same list reference the setter stored, null until then.
	 */
	public List<GameGiftRecordDto> getRecords() {
		return records;
	}

	public void setRecords(List<GameGiftRecordDto> records) {
		this.records = records;
	}

}
