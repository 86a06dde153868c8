/*
 * Builds a taobao.baodian.topservice.setvaluetotair call from a key and a value. d() sends them as
 * "key" and "value", followed by any inherited b_3 entries, and e() names the response class. f()
 * passes both fields, each with its name, to b.a.
 */
package com.taobao.api.request;

import com.taobao.api.ApiRuleException;
import com.taobao.api.a_2;
import com.taobao.api.internal.util.TaobaoHashMap;
import com.taobao.api.internal.util.b;
import com.taobao.api.response.BaodianTopserviceSetvaluetotairResponse;

import java.util.Map;

/**
 * TOP API: taobao.baodian.topservice.setvaluetotair request
 *
 * @see a_2
 */
public class TopserviceSetValueToTairRequest extends a_2<BaodianTopserviceSetvaluetotairResponse> {

	private String key;
	
	private String value;
	

	public void setKey(String key) {
		this.key = key;
	}
	

	public void setValue(String value) {
		this.value = value;
	}
	

	@Override
	public String c() {
		return "taobao.baodian.topservice.setvaluetotair";
	}

	@Override
	public Map<String, String> d() {
		TaobaoHashMap txtParams = new TaobaoHashMap();
		// Any b_3 entry named "key" or "value" is merged after these two puts.
		txtParams.put("key", this.key);
		txtParams.put("value", this.value);
		if (this.b_3 != null) {
			txtParams.putAll(this.b_3);
		}
		return txtParams;
	}

	@Override
	public Class<BaodianTopserviceSetvaluetotairResponse> e() {
		return BaodianTopserviceSetvaluetotairResponse.class;
	}

	@Override
	public void f() throws ApiRuleException {
		
		// Both fields go to b.a here, while TopserviceGetVFromTairRequest passes its key nowhere.
		b.a(key, "key");
		b.a(value, "value");
	}

}
