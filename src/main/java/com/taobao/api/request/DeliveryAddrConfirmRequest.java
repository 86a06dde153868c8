/*
 * Builds a taobao.de.activity.delivery.addr.confirm call by implementing g directly instead of
 * extending a_2. The class keeps its own udfParams map, which a() exposes, and a timestamp that
 * a(Long) writes and b() reads. d() sends address_sign and serial_number, and f() passes both
 * fields, each with its name, to b.a.
 */
package com.taobao.api.request;

import com.taobao.api.ApiRuleException;
import com.taobao.api.internal.util.TaobaoHashMap;
import com.taobao.api.internal.util.b;
import com.taobao.api.response.DeActivityDeliveryAddrConfirmResponse;

import java.util.Map;

/**
 * TOP API: taobao.de.activity.delivery.addr.confirm request
 */
public class DeliveryAddrConfirmRequest implements com.taobao.api.g<DeActivityDeliveryAddrConfirmResponse> {

	/**
	 * Created in the constructor and returned by a() as the same instance, so entries a caller
	 * adds to the returned map stay on this request.
	 */
	private Map<String, String> udfParams;
	private TaobaoHashMap extraParams;
	
	/**
	 * Stays null until a(Long) sets it; b() returns whatever was stored, null included.
	 */
	private Long timestamp;
	
	private String addressSign;
	
	private String serialNumber;
	
	public DeliveryAddrConfirmRequest() {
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
	

	public void setAddressSign(String addressSign) {
		this.addressSign = addressSign;
	}
	

	@Override
	public Long b() {
		return this.timestamp;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	@Override
	public String c() {
		return "taobao.de.activity.delivery.addr.confirm";
	}

	@Override
	public Map<String, String> d() {
		TaobaoHashMap txtParams = new TaobaoHashMap();
		txtParams.put("address_sign", this.addressSign);
		txtParams.put("serial_number", this.serialNumber);
		// Only extraParams is merged here; udfParams never enters the map that d() builds.
		if (this.extraParams != null) {
			txtParams.putAll(this.extraParams);
		}
		return txtParams;
	}

	@Override
	public Class<DeActivityDeliveryAddrConfirmResponse> e() {
		return DeActivityDeliveryAddrConfirmResponse.class;
	}

	@Override
	public void f() throws ApiRuleException {
		
		b.a(addressSign, "addressSign");
		b.a(serialNumber, "serialNumber");
	}

}
