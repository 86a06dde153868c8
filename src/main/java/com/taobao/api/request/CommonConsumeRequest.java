/*
 * Builds a taobao.baodian.common.consume call. d() lists six fields under snake_case keys and e()
 * names BaodianCommonConsumeResponse. f() passes only consumeToken and consumeType, each with its
 * name, to b.a.
 */
package com.taobao.api.request;

import com.taobao.api.ApiRuleException;
import com.taobao.api.a_2;
import com.taobao.api.internal.util.TaobaoHashMap;
import com.taobao.api.internal.util.b;
import com.taobao.api.response.BaodianCommonConsumeResponse;

import java.util.Map;

/**
 * TOP API: taobao.baodian.common.consume request
 *
 * @see com.taobao.api.a_2
 */
public class CommonConsumeRequest extends a_2<BaodianCommonConsumeResponse> {

	private String clientIp;
	
	private String consumeToken;
	
	private String consumeType;
	
	private String imei;
	
	private String otherMsg;
	
	private String phoneNum;
	

	public void setConsumeToken(String consumeToken) {
		this.consumeToken = consumeToken;
	}
	

	public void setConsumeType(String consumeType) {
		this.consumeType = consumeType;
	}
	

	public void setOtherMsg(String otherMsg) {
		this.otherMsg = otherMsg;
	}

	@Override
	public String c() {
		return "taobao.baodian.common.consume";
	}

	@Override
	public Map<String, String> d() {
		TaobaoHashMap txtParams = new TaobaoHashMap();
		// Keys follow the fields in declaration order, each renamed to snake_case; for example,
		// consumeToken becomes consume_token.
		txtParams.put("client_ip", this.clientIp);
		txtParams.put("consume_token", this.consumeToken);
		txtParams.put("consume_type", this.consumeType);
		txtParams.put("imei", this.imei);
		txtParams.put("other_msg", this.otherMsg);
		txtParams.put("phone_num", this.phoneNum);
		// Inherited b_3 entries, when present, are merged after all six keys.
		if (this.b_3 != null) {
			txtParams.putAll(this.b_3);
		}
		return txtParams;
	}

	@Override
	public Class<BaodianCommonConsumeResponse> e() {
		return BaodianCommonConsumeResponse.class;
	}

	@Override
	public void f() throws ApiRuleException {
		
		b.a(consumeToken, "consumeToken");
		b.a(consumeType, "consumeType");
	}

}
