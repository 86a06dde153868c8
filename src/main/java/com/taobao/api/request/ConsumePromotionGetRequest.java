/*
 * Builds a taobao.baodian.chage.consume.promotion.get call with a single consume token. d() sends
 * the token as consume_token, followed by any inherited b_3 entries, and e() names the response
 * class.
 */
package com.taobao.api.request;

import com.taobao.api.a_2;
import com.taobao.api.internal.util.TaobaoHashMap;
import com.taobao.api.response.BaodianChageConsumePromotionGetResponse;

import java.util.Map;

/**
 * TOP API: taobao.baodian.chage.consume.promotion.get request
 *
 * @see com.taobao.api.a_2
 */
public class ConsumePromotionGetRequest extends a_2<BaodianChageConsumePromotionGetResponse> {

	private String consumeToken;
	

	public void setConsumeToken(String consumeToken) {
		this.consumeToken = consumeToken;
	}

	@Override
	public String c() {
		return "taobao.baodian.chage.consume.promotion.get";
	}

	@Override
	public Map<String, String> d() {
		TaobaoHashMap txtParams = new TaobaoHashMap();
		txtParams.put("consume_token", this.consumeToken);
		if (this.b_3 != null) {
			txtParams.putAll(this.b_3);
		}
		return txtParams;
	}

	@Override
	public Class<BaodianChageConsumePromotionGetResponse> e() {
		return BaodianChageConsumePromotionGetResponse.class;
	}

	/**
	 * ConsumeResultGetRequest sends the same consume_token key, but this method passes nothing to
	 * b.a and declares no ApiRuleException.
	 */
	@Override
	public void f() {
		
	}

}
