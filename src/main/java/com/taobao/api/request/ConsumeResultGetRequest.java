/*
 * Builds a taobao.baodian.consumeresult.get call keyed by one consume token. d() sends it as
 * consume_token, e() names BaodianConsumeresultGetResponse, and f() passes the token with the name
 * "consumeToken" to b.a.
 */
package com.taobao.api.request;

import com.taobao.api.ApiRuleException;
import com.taobao.api.a_2;
import com.taobao.api.internal.util.TaobaoHashMap;
import com.taobao.api.internal.util.b;
import com.taobao.api.response.BaodianConsumeresultGetResponse;

import java.util.Map;

/**
 * TOP API: taobao.baodian.consumeresult.get request
 *
 * @see com.taobao.api.a_2
 */
public class ConsumeResultGetRequest extends a_2<BaodianConsumeresultGetResponse> {

	private String consumeToken;
	

	public void setConsumeToken(String consumeToken) {
		this.consumeToken = consumeToken;
	}

	@Override
	public String c() {
		return "taobao.baodian.consumeresult.get";
	}

	@Override
	public Map<String, String> d() {
		TaobaoHashMap txtParams = new TaobaoHashMap();
		txtParams.put("consume_token", this.consumeToken);
		// Inherited b_3 entries, when non-null, are added after consume_token.
		if (this.b_3 != null) {
			txtParams.putAll(this.b_3);
		}
		return txtParams;
	}

	@Override
	public Class<BaodianConsumeresultGetResponse> e() {
		return BaodianConsumeresultGetResponse.class;
	}

	@Override
	public void f() throws ApiRuleException {
		
		// The name given here is the Java field name, not the wire key consume_token.
		b.a(consumeToken, "consumeToken");
	}

}
