/*
 * Holds a list of task status objects. The outer response key is values and each element is read
 * from task_status.
 */
package com.taobao.api.response;

import com.taobao.api.TaobaoResponse;
import com.taobao.api.domain.TaskStatus;
import com.taobao.api.internal.annotation.ApiField;
import com.taobao.api.internal.mapping.ApiListField;

import java.util.List;

public class DegTaskStatusGetResponse extends TaobaoResponse {

	private static final long serialVersionUID = 5512299263689639483L;

	/** 
	 * 返回的结果集
	 */
	@ApiListField("values")
	@ApiField("task_status")
	private List<TaskStatus> values;

	/**
	 * Returns the list as stored, or null if none was set.
	 */
	public List<TaskStatus> getValues() {
		return values;
	}

	public void setValues(List<TaskStatus> values) {
		this.values = values;
	}

}
