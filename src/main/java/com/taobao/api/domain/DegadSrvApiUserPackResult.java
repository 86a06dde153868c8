/*
 * Holds a list of DegadSrvApiOrderInfo entries from user_orders together with a start value and a
 * total count. The three are independent: totalCount is stored as received, not taken from the
 * list size, and start is not checked against either.
 */
package com.taobao.api.domain;

import com.taobao.api.TaobaoObject;
import com.taobao.api.internal.annotation.ApiField;
import com.taobao.api.internal.mapping.ApiListField;

import java.util.List;

public class DegadSrvApiUserPackResult extends TaobaoObject {
	private static final long serialVersionUID = 4196364728966688124L;

	@ApiField("start")
	private Long start;

	@ApiField("total_count")
	private Long totalCount;

	@ApiField("degad_srv_api_order_info")
	@ApiListField("user_orders")
	private List<DegadSrvApiOrderInfo> userOrders;

	public DegadSrvApiUserPackResult(){
	}

	public Long getStart() {
		return this.start;
	}

	public Long getTotalCount() {
		return this.totalCount;
	}

	public List<DegadSrvApiOrderInfo> getUserOrders() {
		return this.userOrders;
	}

	public void setStart(Long start) {
		this.start = start;
	}

	public void setTotalCount(Long totalCount) {
		this.totalCount = totalCount;
	}

	public void setUserOrders(List<DegadSrvApiOrderInfo> userOrders) {
		this.userOrders = userOrders;
	}

}
