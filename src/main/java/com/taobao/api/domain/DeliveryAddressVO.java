package com.taobao.api.domain;

import com.taobao.api.TaobaoObject;
import com.taobao.api.internal.annotation.ApiField;

/**
 * A delivery address of the user, for a lottery award.
 */
public class DeliveryAddressVO extends TaobaoObject {

	private static final long serialVersionUID = 1L;

	/**
	 * The mapper reads the annotation's JSON name, not the Java field name.
	 */
	@ApiField("address_sign")
	private String addressSign;

	@ApiField("address")
	private String address;



	public String getAddressSign() {
		return addressSign;
	}

	public String getAddress() {
		return address;
	}

}
