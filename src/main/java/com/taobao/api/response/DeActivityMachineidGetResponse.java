/*
 * Reply carrying one string: the machine id, read from the JSON key machine_id, alongside the
 * inherited error fields.
 */
package com.taobao.api.response;

import com.taobao.api.TaobaoResponse;
import com.taobao.api.internal.annotation.ApiField;

/**
 * TOP API: taobao.de.activity.machineid.get response.
 */
public class DeActivityMachineidGetResponse extends TaobaoResponse {

	private static final long serialVersionUID = 1L;

	@ApiField("machine_id")
	private String machineId;

	public String getMachineId() {
		return machineId;
	}

}
