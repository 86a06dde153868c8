/*
 * Builds a taobao.baodian.authcode.send call whose only field is a token. d() puts the token in
 * the text parameter map, e() names BaodianAuthcodeSendResponse, and f() passes the token and its
 * name to b.a.
 */
package com.taobao.api.request;

import com.taobao.api.ApiRuleException;
import com.taobao.api.a_2;
import com.taobao.api.internal.util.TaobaoHashMap;
import com.taobao.api.internal.util.b;
import com.taobao.api.response.BaodianAuthcodeSendResponse;

import java.util.Map;

/**
 * TOP API: taobao.baodian.authcode.send request
 *
 * @see com.taobao.api.a_2
 */
public class AuthcodeSendRequest extends a_2<BaodianAuthcodeSendResponse> {

	private String token;
	

	public void setToken(String token) {
		this.token = token;
	}

	@Override
	public String c() {
		return "taobao.baodian.authcode.send";
	}

	@Override
	public Map<String, String> d() {
		TaobaoHashMap txtParams = new TaobaoHashMap();
		txtParams.put("token", this.token);
		// When the inherited b_3 map is non-null, its entries are merged into the same map after
		// the token.
		if (this.b_3 != null) {
			txtParams.putAll(this.b_3);
		}
		return txtParams;
	}

	@Override
	public Class<BaodianAuthcodeSendResponse> e() {
		return BaodianAuthcodeSendResponse.class;
	}

	@Override
	public void f() throws ApiRuleException {
		
		b.a(token, "token");
	}

}
