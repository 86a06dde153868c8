/*
 * Holds the list of DegadSrvApiUserAddr entries read from user_addrs, each element under
 * degad_srv_api_user_addr. An unset list reads as null, so callers iterating it must check for
 * null.
 */
package com.taobao.api.domain;

import com.taobao.api.TaobaoObject;
import com.taobao.api.internal.annotation.ApiField;
import com.taobao.api.internal.mapping.ApiListField;

import java.util.List;

public class DegadSrvApiUserAddrResult extends TaobaoObject {
	private static final long serialVersionUID = 2346763738827276595L;

	@ApiField("degad_srv_api_user_addr")
	@ApiListField("user_addrs")
	private List<DegadSrvApiUserAddr> userAddrs;

	public DegadSrvApiUserAddrResult(){
	}

	public List<DegadSrvApiUserAddr> getUserAddrs() {
		return this.userAddrs;
	}

	public void setUserAddrs(List<DegadSrvApiUserAddr> userAddrs) {
		this.userAddrs = userAddrs;
	}

}
