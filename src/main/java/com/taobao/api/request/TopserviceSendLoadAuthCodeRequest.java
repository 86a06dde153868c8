/*
 * Builds a taobao.baodian.topservice.sendloadauthcode call with no fields of its own. d() yields
 * just the inherited b_3 entries, or an empty map when b_3 is null.
 */
package com.taobao.api.request;

import com.taobao.api.a_2;
import com.taobao.api.internal.util.TaobaoHashMap;
import com.taobao.api.response.BaodianTopserviceSendloadauthcodeResponse;

import java.util.Map;

/**
 * TOP API: taobao.baodian.topservice.sendloadauthcode request
 *
 * @see a_2
 */
public class TopserviceSendLoadAuthCodeRequest extends a_2<BaodianTopserviceSendloadauthcodeResponse> {


	@Override
	public String c() {
		return "taobao.baodian.topservice.sendloadauthcode";
	}

	@Override
	public Map<String, String> d() {
		TaobaoHashMap txtParams = new TaobaoHashMap();
		if (this.b_3 != null) {
			txtParams.putAll(this.b_3);
		}
		return txtParams;
	}

	@Override
	public Class<BaodianTopserviceSendloadauthcodeResponse> e() {
		return BaodianTopserviceSendloadauthcodeResponse.class;
	}

	/**
	 * The class has no fields, so nothing is passed to b.a.
	 */
	@Override
	public void f() {
		
	}

}
