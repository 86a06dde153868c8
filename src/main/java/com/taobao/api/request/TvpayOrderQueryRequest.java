/*
 * Builds a taobao.tvpay.order.query call with seven fields, three of which hold order numbers. d()
 * turns each field into a snake_case key and merges inherited b_3 entries last. e() names
 * TvpayOrderQueryResponse. f() passes only deviceId and orderType to b.a, so bizOrderId, orderNo,
 * outOrderNo, from and isTao can be unset when d() runs.
 */
package com.taobao.api.request;

import com.taobao.api.ApiRuleException;
import com.taobao.api.a_2;
import com.taobao.api.internal.util.TaobaoHashMap;
import com.taobao.api.internal.util.b;
import com.taobao.api.response.TvpayOrderQueryResponse;

import java.util.Map;

/**
 * TOP API: taobao.tvpay.order.query request
 *
 * @see com.taobao.api.a_2
 */
public class TvpayOrderQueryRequest extends a_2<TvpayOrderQueryResponse> {

	private String bizOrderId;
	
	private String deviceId;
	
	private String from;
	
	/**
	 * This field is a Boolean rather than a String, so d() relies on a put overload of
	 * TaobaoHashMap that accepts it; it is sent under is_tao.
	 */
	private Boolean isTao;
	
	private String orderNo;
	
	private String orderType;
	
	private String outOrderNo;
	

	public void setBizOrderId(String bizOrderId) {
		this.bizOrderId = bizOrderId;
	}
	

	public void setIsTao(Boolean isTao) {
		this.isTao = isTao;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}
	

	@Override
	public String c() {
		return "taobao.tvpay.order.query";
	}

	public void setFrom(String from) {
		this.from = from;
	}

	@Override
	public Map<String, String> d() {
		TaobaoHashMap txtParams = new TaobaoHashMap();
		// Keys keep field declaration order; for example, outOrderNo becomes out_order_no.
		txtParams.put("biz_order_id", this.bizOrderId);
		txtParams.put("device_id", this.deviceId);
		txtParams.put("from", this.from);
		txtParams.put("is_tao", this.isTao);
		txtParams.put("order_no", this.orderNo);
		txtParams.put("order_type", this.orderType);
		txtParams.put("out_order_no", this.outOrderNo);
		// b_3 entries go in after all seven named keys.
		if (this.b_3 != null) {
			txtParams.putAll(this.b_3);
		}
		return txtParams;
	}
	

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	@Override
	public Class<TvpayOrderQueryResponse> e() {
		return TvpayOrderQueryResponse.class;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	@Override
	public void f() throws ApiRuleException {
		
		b.a(deviceId, "deviceId");
		b.a(orderType, "orderType");
	}

	public void setOutOrderNo(String outOrderNo) {
		this.outOrderNo = outOrderNo;
	}

}
