/*
 * Wraps a single DegadSrvApiTaskInfo read from the key task_info; the getter returns null when no
 * such object was mapped or the setter was never called.
 */
package com.taobao.api.domain;

import com.taobao.api.TaobaoObject;
import com.taobao.api.internal.annotation.ApiField;

public class DegadSrvApiItemDetailsResult extends TaobaoObject {
	private static final long serialVersionUID = 7468252426275686552L;

	@ApiField("task_info")
	private DegadSrvApiTaskInfo taskInfo;

	public DegadSrvApiItemDetailsResult(){
	}

	public DegadSrvApiTaskInfo getTaskInfo() {
		return this.taskInfo;
	}

	public void setTaskInfo(DegadSrvApiTaskInfo taskInfo) {
		this.taskInfo = taskInfo;
	}

}
