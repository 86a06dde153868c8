/*
 * Records one order: the delivery address as a DegadSrvApiUserAddr, the exchange date, a status
 * string and the related DegadSrvApiTaskInfo. DegadSrvApiUserPackResult lists these objects under
 * user_orders.
 */
package com.taobao.api.domain;

import com.taobao.api.TaobaoObject;
import com.taobao.api.internal.annotation.ApiField;

import java.util.Date;

public class DegadSrvApiOrderInfo extends TaobaoObject {
	private static final long serialVersionUID = 3191684145236678762L;

	@ApiField("delivery_info")
	private DegadSrvApiUserAddr deliveryInfo;

	@ApiField("exchanged_date")
	private Date exchangedDate;

	/**
	 * Status is a free string, and no set of allowed values is enforced here.
	 */
	@ApiField("status")
	private String status;

	@ApiField("task_info")
	private DegadSrvApiTaskInfo taskInfo;

	public DegadSrvApiOrderInfo(){
	}

	public DegadSrvApiUserAddr getDeliveryInfo() {
		return this.deliveryInfo;
	}

	public Date getExchangedDate() {
		return this.exchangedDate;
	}

	public String getStatus() {
		return this.status;
	}

	public DegadSrvApiTaskInfo getTaskInfo() {
		return this.taskInfo;
	}

	public void setDeliveryInfo(DegadSrvApiUserAddr deliveryInfo) {
		this.deliveryInfo = deliveryInfo;
	}

	public void setExchangedDate(Date exchangedDate) {
		this.exchangedDate = exchangedDate;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setTaskInfo(DegadSrvApiTaskInfo taskInfo) {
		this.taskInfo = taskInfo;
	}

}
