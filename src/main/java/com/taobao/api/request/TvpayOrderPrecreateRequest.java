/*
 * Builds a taobao.tvpay.order.precreate call from a data string, a device id and a "from" string.
 * d() sends them as data, device_id and from, then merges inherited b_3 entries. f() passes data
 * and deviceId, each with its name, to b.a.
 */
package com.taobao.api.request;

import com.taobao.api.ApiRuleException;
import com.taobao.api.a_2;
import com.taobao.api.internal.util.TaobaoHashMap;
import com.taobao.api.internal.util.b;
import com.taobao.api.response.TvpayOrderPrecreateResponse;

import java.util.Map;

/**
 * TOP API: taobao.tvpay.order.precreate request
 *
 * @see com.taobao.api.a_2
 */
public class TvpayOrderPrecreateRequest extends a_2<TvpayOrderPrecreateResponse> {

	/**
	 * Sent as-is under "data"; nothing in this class builds or reads its content.
	 */
	private String data;
	
	private String deviceId;
	
	private String from;
	

	public void setData(String data) {
		this.data = data;
	}
	

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}
	

	@Override
	public String c() {
		return "taobao.tvpay.order.precreate";
	}

	public void setFrom(String from) {
		this.from = from;
	}

	@Override
	public Map<String, String> d() {
		TaobaoHashMap txtParams = new TaobaoHashMap();
		txtParams.put("data", this.data);
		txtParams.put("device_id", this.deviceId);
		txtParams.put("from", this.from);
		if (this.b_3 != null) {
			txtParams.putAll(this.b_3);
		}
		return txtParams;
	}

	@Override
	public Class<TvpayOrderPrecreateResponse> e() {
		return TvpayOrderPrecreateResponse.class;
	}

	@Override
	public void f() throws ApiRuleException {
		
		// from is not passed to b.a, unlike data and deviceId.
		b.a(data, "data");
		b.a(deviceId, "deviceId");
	}

}
