/*
 * Builds a taobao.tvpay.renewal.thread.create call from nine string fields. d() puts each field
 * under a key and then merges inherited b_3 entries, and e() names
 * TvpayRenewalThreadCreateResponse. f() passes five of the fields (deviceId, interval, priceList,
 * refOrderNo and subject), each with its name, to b.a.
 */
package com.taobao.api.request;

import com.taobao.api.ApiRuleException;
import com.taobao.api.a_2;
import com.taobao.api.internal.util.TaobaoHashMap;
import com.taobao.api.internal.util.b;
import com.taobao.api.response.TvpayRenewalThreadCreateResponse;

import java.util.Map;

/**
 * TOP API: taobao.tvpay.renewal.thread.create request
 *
 * @see com.taobao.api.a_2
 */
public class TvpayRenewalThreadCreateRequest extends a_2<TvpayRenewalThreadCreateResponse> {

	private String clientVersion;
	
	private String description;
	
	private String deviceId;
	
	private String from;
	
	private String interval;
	
	private String priceList;
	
	private String refOrderNo;
	
	private String subject;

	/**
	 * Unlike the other fields, this one is sent under a camelCase key, "allowDiffPrices", rather
	 * than a snake_case one.
	 */
	private String allowDiffPrices;
	
	public void setDescription(String description) {
		this.description = description;
	}
	

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}
	

	@Override
	public String c() {
		return "taobao.tvpay.renewal.thread.create";
	}

	public void setFrom(String from) {
		this.from = from;
	}

	@Override
	public Map<String, String> d() {
		TaobaoHashMap txtParams = new TaobaoHashMap();
		// Keys follow field order in snake_case; for example, refOrderNo becomes ref_order_no and
		// priceList becomes price_list.
		txtParams.put("client_version", this.clientVersion);
		txtParams.put("description", this.description);
		txtParams.put("device_id", this.deviceId);
		txtParams.put("from", this.from);
		txtParams.put("interval", this.interval);
		txtParams.put("price_list", this.priceList);
		txtParams.put("ref_order_no", this.refOrderNo);
		txtParams.put("subject", this.subject);
		txtParams.put("allowDiffPrices", this.allowDiffPrices);
		// Inherited b_3 entries are merged only after all nine named keys have been put.
		if (this.b_3 != null) {
			txtParams.putAll(this.b_3);
		}
		return txtParams;
	}
	

	public void setInterval(String interval) {
		this.interval = interval;
	}

	@Override
	public Class<TvpayRenewalThreadCreateResponse> e() {
		return TvpayRenewalThreadCreateResponse.class;
	}

	public void setPriceList(String priceList) {
		this.priceList = priceList;
	}

	/**
	 * description and from are not passed here, so d() runs even when either one is unset.
	 */
	@Override
	public void f() throws ApiRuleException {
		
		b.a(deviceId, "deviceId");
		b.a(interval, "interval");
		b.a(priceList, "priceList");
		b.a(refOrderNo, "refOrderNo");
		b.a(subject, "subject");
	}

	public void setRefOrderNo(String refOrderNo) {
		this.refOrderNo = refOrderNo;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

}
