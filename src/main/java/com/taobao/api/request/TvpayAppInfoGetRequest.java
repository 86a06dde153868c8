/*
 * Builds a taobao.tvpay.appinfo.get call from a client version, a device id and a "from" string.
 * d() sends them as client_version, device_id and from, plus inherited b_3 entries, and e() names
 * TvpayAppinfoGetResponse. f() passes only deviceId to b.a.
 */
package com.taobao.api.request;

import com.taobao.api.ApiRuleException;
import com.taobao.api.a_2;
import com.taobao.api.internal.util.TaobaoHashMap;
import com.taobao.api.internal.util.b;
import com.taobao.api.response.TvpayAppinfoGetResponse;

import java.util.Map;

/**
 * TOP API: taobao.tvpay.appinfo.get request
 *
 * @see com.taobao.api.a_2
 */
public class TvpayAppInfoGetRequest extends a_2<TvpayAppinfoGetResponse> {

	private String clientVersion;
	
	private String deviceId;
	
	/**
	 * Sent unchanged under the key "from"; setFrom is the only method here that writes it.
	 */
	private String from;
	

	public void setClientVersion(String clientVersion) {
		this.clientVersion = clientVersion;
	}
	

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}
	

	@Override
	public String c() {
		return "taobao.tvpay.appinfo.get";
	}

	public void setFrom(String from) {
		this.from = from;
	}

	@Override
	public Map<String, String> d() {
		TaobaoHashMap txtParams = new TaobaoHashMap();
		txtParams.put("client_version", this.clientVersion);
		txtParams.put("device_id", this.deviceId);
		txtParams.put("from", this.from);
		if (this.b_3 != null) {
			txtParams.putAll(this.b_3);
		}
		return txtParams;
	}

	@Override
	public Class<TvpayAppinfoGetResponse> e() {
		return TvpayAppinfoGetResponse.class;
	}

	@Override
	public void f() throws ApiRuleException {
		
		// clientVersion and from are not passed here, so d() runs even when either one is unset.
		b.a(deviceId, "deviceId");
	}

}
