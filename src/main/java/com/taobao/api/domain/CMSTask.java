/*
 * Wraps a user's task message: a refresh time as a Date, an old-user flag, and a list of UserTask
 * entries. The list has both a list key from @ApiListField and an element key from @ApiField.
 */
package com.taobao.api.domain;

import com.taobao.api.TaobaoObject;
import com.taobao.api.internal.annotation.ApiField;
import com.taobao.api.internal.mapping.ApiListField;

import java.util.Date;
import java.util.List;

/**
 * 用户任务消息
 */
public class CMSTask extends TaobaoObject {

	private static final long serialVersionUID = 2369965633352418885L;

	/**
	 * 刷新时间
	 */
	@ApiField("flush_time")
	private Date flushTime;

	/**
	 * 是否老用户
	 */
	@ApiField("old_user")
	private Boolean oldUser;

	/**
	 * 用户任务列表
	 */
	@ApiField("user_task")
	@ApiListField("user_task_list")
	private List<UserTask> userTaskList;


	public Date getFlushTime() {
		return this.flushTime;
	}
	/**
	 * Boolean, not boolean, so an unset flag returns null, and unboxing it in an if statement
	 * throws NullPointerException.
	 */
	public Boolean getOldUser() {
		return this.oldUser;
	}
	public List<UserTask> getUserTaskList() {
		return this.userTaskList;
	}

	public void setFlushTime(Date flushTime) {
		this.flushTime = flushTime;
	}
	public void setOldUser(Boolean oldUser) {
		this.oldUser = oldUser;
	}
	public void setUserTaskList(List<UserTask> userTaskList) {
		this.userTaskList = userTaskList;
	}

}
