/*
 * Builds a taobao.baodian.topservice.openloanservice call with no fields of its own. d() copies
 * only the inherited b_3 entries, and e() names BaodianTopserviceOpenloanserviceResponse.
 */
package com.taobao.api.request;

import com.taobao.api.a_2;
import com.taobao.api.internal.util.TaobaoHashMap;
import com.taobao.api.response.BaodianTopserviceOpenloanserviceResponse;

import java.util.Map;

/**
 * TOP API: taobao.baodian.topservice.openloanservice request
 *
 * @see a_2
 */
public class TopserviceOpenLoanServiceRequest extends a_2<BaodianTopserviceOpenloanserviceResponse> {


	@Override
	public String c() {
		return "taobao.baodian.topservice.openloanservice";
	}

	@Override
	public Map<String, String> d() {
		TaobaoHashMap txtParams = new TaobaoHashMap();
		// When b_3 is null, the returned map is empty.
		if (this.b_3 != null) {
			txtParams.putAll(this.b_3);
		}
		return txtParams;
	}

	@Override
	public Class<BaodianTopserviceOpenloanserviceResponse> e() {
		return BaodianTopserviceOpenloanserviceResponse.class;
	}

	@Override
	public void f() {
		
	}

}
