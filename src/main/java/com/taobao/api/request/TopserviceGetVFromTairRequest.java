/*
 * Builds a taobao.baodian.topservice.getvfromtair call that sends one key string. d() maps it
 * under "key" and then merges any inherited b_3 entries.
 */
package com.taobao.api.request;

import com.taobao.api.a_2;
import com.taobao.api.internal.util.TaobaoHashMap;
import com.taobao.api.response.BaodianTopserviceGetvfromtairResponse;

import java.util.Map;

/**
 * TOP API: taobao.baodian.topservice.getvfromtair request
 *
 * @see a_2
 */
public class TopserviceGetVFromTairRequest extends a_2<BaodianTopserviceGetvfromtairResponse> {

	private String key;
	

	public void setKey(String key) {
		this.key = key;
	}
	

	@Override
	public String c() {
		return "taobao.baodian.topservice.getvfromtair";
	}

	@Override
	public Map<String, String> d() {
		TaobaoHashMap txtParams = new TaobaoHashMap();
		// This parameter name, "key", is the same one TopserviceSetValueToTairRequest sends when
		// storing a value.
		txtParams.put("key", this.key);
		if (this.b_3 != null) {
			txtParams.putAll(this.b_3);
		}
		return txtParams;
	}

	@Override
	public Class<BaodianTopserviceGetvfromtairResponse> e() {
		return BaodianTopserviceGetvfromtairResponse.class;
	}

	/**
	 * The body is empty; unlike in TopserviceSetValueToTairRequest, the key is not passed to b.a.
	 */
	@Override
	public void f() {
		
	}

}
