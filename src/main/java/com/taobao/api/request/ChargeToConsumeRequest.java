/*
 * Builds a taobao.baodian.charge.chargetoconsume call from an amount, a consume token and a
 * message. d() maps the three fields to snake_case keys, and e() names the response class. f()
 * hands amount and consumeToken, each with its name, to b.a, while otherMsg is not passed there.
 */
package com.taobao.api.request;

import com.taobao.api.ApiRuleException;
import com.taobao.api.a_2;
import com.taobao.api.internal.util.TaobaoHashMap;
import com.taobao.api.internal.util.b;
import com.taobao.api.response.BaodianChargeChargetoconsumeResponse;

import java.util.Map;

/**
 * TOP API: taobao.baodian.charge.chargetoconsume request
 *
 * @see com.taobao.api.a_2
 */
public class ChargeToConsumeRequest extends a_2<BaodianChargeChargetoconsumeResponse> {

	private Long amount;
	
	private String consumeToken;
	
	private String otherMsg;
	

	public void setAmount(Long amount) {
		this.amount = amount;
	}
	

	public void setConsumeToken(String consumeToken) {
		this.consumeToken = consumeToken;
	}
	

	public void setOtherMsg(String otherMsg) {
		this.otherMsg = otherMsg;
	}

	@Override
	public String c() {
		return "taobao.baodian.charge.chargetoconsume";
	}

	@Override
	public Map<String, String> d() {
		TaobaoHashMap txtParams = new TaobaoHashMap();
		// amount is a Long, so this line uses a put overload of TaobaoHashMap that takes a
		// non-String value.
		txtParams.put("amount", this.amount);
		txtParams.put("consume_token", this.consumeToken);
		txtParams.put("other_msg", this.otherMsg);
		// Extra entries from the inherited b_3 map go in after the three named keys.
		if (this.b_3 != null) {
			txtParams.putAll(this.b_3);
		}
		return txtParams;
	}

	@Override
	public Class<BaodianChargeChargetoconsumeResponse> e() {
		return BaodianChargeChargetoconsumeResponse.class;
	}

	@Override
	public void f() throws ApiRuleException {
		
		b.a(amount, "amount");
		b.a(consumeToken, "consumeToken");
	}

}
