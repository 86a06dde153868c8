/*
 * Builds a taobao.baodian.deposit.get.with.sdkversion call from a device model, a uuid and an SDK
 * version. d() sends them as device_model, uuid and sdk_version, plus any inherited b_3 entries,
 * and e() names BaodianDepositNewGetResponse.
 */
package com.taobao.api.request;

import com.taobao.api.a_2;
import com.taobao.api.internal.util.TaobaoHashMap;
import com.taobao.api.response.BaodianDepositNewGetResponse;

import java.util.Map;

/**
 * TOP API: taobao.baodian.deposit.get.with.sdkversion request
 *
 * @see com.taobao.api.a_2
 */
public class DepositGetRequest extends a_2<BaodianDepositNewGetResponse> {

	private String deviceModel;
	
	private String uuid;

	private String sdkVersion;
	

	public void setDeviceModel(String deviceModel) {
		this.deviceModel = deviceModel;
	}
	

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
	

	@Override
	public String c() {
		return "taobao.baodian.deposit.get.with.sdkversion";
	}

	public void setSdkVersion(String sdkVersion) {
		this.sdkVersion = sdkVersion;
	}

	@Override
	public Map<String, String> d() {
		TaobaoHashMap txtParams = new TaobaoHashMap();
		txtParams.put("device_model", this.deviceModel);
		txtParams.put("uuid", this.uuid);
		txtParams.put("sdk_version", this.sdkVersion);
		// b_3 is merged after the three named keys.
		if (this.b_3 != null) {
			txtParams.putAll(this.b_3);
		}
		return txtParams;
	}

	@Override
	public Class<BaodianDepositNewGetResponse> e() {
		return BaodianDepositNewGetResponse.class;
	}

	/**
	 * No field is passed to b.a, so d() runs the same way whether or not the three setters were
	 * called.
	 */
	@Override
	public void f() {
		
	}

}
