/*
 * Builds a taobao.de.activity.machineid.get call with no named parameters, implementing g directly
 * in the same way as DeliveryAddrGetRequest. It keeps a udfParams map returned by a() and a
 * timestamp written by a(Long) and read by b(). d() holds only extraParams entries.
 */
package com.taobao.api.request;

import com.taobao.api.internal.util.TaobaoHashMap;
import com.taobao.api.response.DeActivityMachineidGetResponse;

import java.util.Map;

/**
 * TOP API: taobao.de.activity.machineid.get request
 */
public class MachineIdGetRequest implements com.taobao.api.g<DeActivityMachineidGetResponse> {

	private Map<String, String> udfParams;
	private TaobaoHashMap extraParams;
	
	private Long timestamp;
	

	
	public MachineIdGetRequest() {
		this.udfParams = new TaobaoHashMap();
	}
	
	@Override
	public Map<String, String> a() {
		return this.udfParams;
	}

	@Override
	public void a(Long timestamp) {
		this.timestamp = timestamp;
	}
	

	@Override
	public Long b() {
		return this.timestamp;
	}

	@Override
	public String c() {
		return "taobao.de.activity.machineid.get";
	}

	/**
	 * While extraParams is null, each call returns a new empty map.
	 */
	@Override
	public Map<String, String> d() {
		TaobaoHashMap txtParams = new TaobaoHashMap();
		if (this.extraParams != null) {
			txtParams.putAll(this.extraParams);
		}
		return txtParams;
	}

	@Override
	public Class<DeActivityMachineidGetResponse> e() {
		return DeActivityMachineidGetResponse.class;
	}

	@Override
	public void f() {
		
	}

}
