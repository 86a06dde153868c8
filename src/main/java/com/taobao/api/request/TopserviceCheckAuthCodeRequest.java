/*
 * Builds a taobao.baodian.topservice.checkauthcode call with one auth code. d() sends the code
 * under auth_code along with any inherited b_3 entries, and e() names the response class.
 */
package com.taobao.api.request;

import com.taobao.api.a_2;
import com.taobao.api.internal.util.TaobaoHashMap;
import com.taobao.api.response.BaodianTopserviceCheckauthcodeResponse;

import java.util.Map;

/**
 * TOP API: taobao.baodian.topservice.checkauthcode request
 *
 * @see a_2
 */
public class TopserviceCheckAuthCodeRequest extends a_2<BaodianTopserviceCheckauthcodeResponse> {

	private String authCode;
	

	public void setAuthCode(String authCode) {
		this.authCode = authCode;
	}
	

	@Override
	public String c() {
		return "taobao.baodian.topservice.checkauthcode";
	}

	@Override
	public Map<String, String> d() {
		TaobaoHashMap txtParams = new TaobaoHashMap();
		// The key here is auth_code, whereas AuthcodeCheckRequest sends its code under "authcode".
		txtParams.put("auth_code", this.authCode);
		if (this.b_3 != null) {
			txtParams.putAll(this.b_3);
		}
		return txtParams;
	}

	@Override
	public Class<BaodianTopserviceCheckauthcodeResponse> e() {
		return BaodianTopserviceCheckauthcodeResponse.class;
	}

	/**
	 * authCode is not passed to b.a, so d() runs even when the code was never set.
	 */
	@Override
	public void f() {
		
	}

}
