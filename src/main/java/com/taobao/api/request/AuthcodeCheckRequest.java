/*
 * Builds a taobao.baodian.authcode.check call from an auth code and a token, each set through its
 * setter. d() turns the two fields into the text parameter map, e() names
 * BaodianAuthcodeCheckResponse as the response type, and f() passes both values, each with its
 * name, to b.a.
 */
package com.taobao.api.request;

import com.taobao.api.ApiRuleException;
import com.taobao.api.a_2;
import com.taobao.api.internal.util.TaobaoHashMap;
import com.taobao.api.internal.util.b;
import com.taobao.api.response.BaodianAuthcodeCheckResponse;

import java.util.Map;

/**
 * TOP API: taobao.baodian.authcode.check request
 *
 * @see com.taobao.api.a_2
 */
public class AuthcodeCheckRequest extends a_2<BaodianAuthcodeCheckResponse> {

	private String authCode;
	
	private String token;
	

	public void setAuthCode(String authCode) {
		this.authCode = authCode;
	}
	

	public void setToken(String token) {
		this.token = token;
	}

	@Override
	public String c() {
		return "taobao.baodian.authcode.check";
	}

	@Override
	public Map<String, String> d() {
		TaobaoHashMap txtParams = new TaobaoHashMap();
		// The field authCode goes out under the key "authcode", with no underscore, while
		// TopserviceCheckAuthCodeRequest uses "auth_code".
		txtParams.put("authcode", this.authCode);
		txtParams.put("token", this.token);
		// Entries from the inherited b_3 map, when that map is non-null, are merged in last, after
		// the named fields.
		if (this.b_3 != null) {
			txtParams.putAll(this.b_3);
		}
		return txtParams;
	}

	@Override
	public Class<BaodianAuthcodeCheckResponse> e() {
		return BaodianAuthcodeCheckResponse.class;
	}

	@Override
	public void f() throws ApiRuleException {
		
		b.a(authCode, "authcode");
		b.a(token, "token");
	}

}
