/*
 * Reply listing the user's delivery addresses.
 */
package com.taobao.api.response;

import com.taobao.api.TaobaoResponse;
import com.taobao.api.internal.annotation.ApiField;
import com.taobao.api.domain.DeliveryAddressVO;
import com.taobao.api.internal.mapping.ApiListField;

import java.util.List;

/**
 * TOP API: taobao.de.activity.delivery.addr.get response.
 */
public class DeActivityDeliveryAddrGetResponse extends TaobaoResponse {

	private static final long serialVersionUID = 1L;

	/**
	 * The list is read from the object delivery_address_vo_list, taking its elements from under
	 * delivery_address_v_o. Each element becomes a DeliveryAddressVO.
	 */
	@ApiField("delivery_address_v_o")
	@ApiListField("delivery_address_vo_list")
	private List<DeliveryAddressVO> deliveryAddressVoList;

	public List<DeliveryAddressVO> getDeliveryAddressVoList() {
		return deliveryAddressVoList;
	}

}
