/*
 * Builds a taobao.de.activity.delivery.addr.get call that has no named parameters and implements g
 * directly. The constructor creates the udfParams map that a() returns. a(Long) and b() store and
 * read a timestamp. d() holds nothing but extraParams entries, and only when that map is non-null.
 */
package com.taobao.api.request;

import com.taobao.api.internal.util.TaobaoHashMap;
import com.taobao.api.response.DeActivityDeliveryAddrGetResponse;

import java.util.Map;

/**
 * TOP API: taobao.de.activity.delivery.addr.get request
 */
public class DeliveryAddrGetRequest implements com.taobao.api.g<DeActivityDeliveryAddrGetResponse> {

	private Map<String, String> udfParams;
	private TaobaoHashMap extraParams;
	
	private Long timestamp;
	

	
	/**
	 * udfParams is set here so that a() does not return null for this object.
	 */
	public DeliveryAddrGetRequest() {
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
		return "taobao.de.activity.delivery.addr.get";
	}

	@Override
	public Map<String, String> d() {
		TaobaoHashMap txtParams = new TaobaoHashMap();
		if (this.extraParams != null) {
			txtParams.putAll(this.extraParams);
		}
		return txtParams;
	}

	@Override
	public Class<DeActivityDeliveryAddrGetResponse> e() {
		return DeActivityDeliveryAddrGetResponse.class;
	}

	/**
	 * The body is empty, so this request has no checks and declares no ApiRuleException.
	 */
	@Override
	public void f() {
		
	}

}
