/*
 * Holds a list of DegadSrvApiTaskInfo entries from task_list together with an offset value; the
 * class neither computes the offset nor relates it to the list size.
 */
package com.taobao.api.domain;

import com.taobao.api.TaobaoObject;
import com.taobao.api.internal.annotation.ApiField;
import com.taobao.api.internal.mapping.ApiListField;

import java.util.List;

public class DegadSrvApiItemListResult extends TaobaoObject {
	private static final long serialVersionUID = 2284483988461659564L;

	@ApiField("offset")
	private Long offset;

	/**
	 * Each element is read under degad_srv_api_task_info, the same element key the home-page
	 * result lists use.
	 */
	@ApiField("degad_srv_api_task_info")
	@ApiListField("task_list")
	private List<DegadSrvApiTaskInfo> taskList;

	public DegadSrvApiItemListResult(){
	}

	public Long getOffset() {
		return this.offset;
	}

	public List<DegadSrvApiTaskInfo> getTaskList() {
		return this.taskList;
	}

	public void setOffset(Long offset) {
		this.offset = offset;
	}

	public void setTaskList(List<DegadSrvApiTaskInfo> taskList) {
		this.taskList = taskList;
	}

}
