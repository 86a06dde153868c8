/*
 * Reply to the delivery-address confirmation. The object under update_delivery_address_vo becomes
 * the nested UpdateDeliveryAddressVo bean, whose one Boolean field comes from update_address.
 */
package com.taobao.api.response;

import com.taobao.api.TaobaoResponse;
import com.taobao.api.TaobaoObject;
import com.taobao.api.internal.annotation.ApiField;

/**
 * TOP API: taobao.de.activity.delivery.addr.confirm response.
 */
public class DeActivityDeliveryAddrConfirmResponse extends TaobaoResponse {

	private static final long serialVersionUID = 1L;

	@ApiField("update_delivery_address_vo")
	private UpdateDeliveryAddressVo updateDeliveryAddressVo;

	public UpdateDeliveryAddressVo getUpdateDeliveryAddressVo() {
		return updateDeliveryAddressVo;
	}

	/**
	 * Whether the address was taken for the award.
	 */
	public static class UpdateDeliveryAddressVo extends TaobaoObject {

		private static final long serialVersionUID = 1L;

		/**
		 * Read as a Boolean. When ObjectBuilder fills it, a JSON string such as "true" is accepted
		 * too.
		 */
		@ApiField("update_address")
		private Boolean updateAddress;

		public Boolean getUpdateAddress() {
			return updateAddress;
		}

	}

}
