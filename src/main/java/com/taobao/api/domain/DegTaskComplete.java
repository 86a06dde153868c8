/*
 * Reports the outcome of completing a task: a message, a point value and a list of TaskAward
 * entries, read from awards with each element under task_award. No total is computed from the
 * awards; point is stored as received.
 */
package com.taobao.api.domain;

import com.taobao.api.TaobaoObject;
import com.taobao.api.internal.annotation.ApiField;
import com.taobao.api.internal.mapping.ApiListField;

import java.util.List;

public class DegTaskComplete extends TaobaoObject {
	private static final long serialVersionUID = 5675621754836617181L;

	@ApiField("task_award")
	@ApiListField("awards")
	private List<TaskAward> awards;

	@ApiField("message")
	private String message;

	@ApiField("point")
	private Long point;

	public DegTaskComplete(){
	}

	public List<TaskAward> getAwards() {
		return this.awards;
	}

	public String getMessage() {
		return this.message;
	}

	public Long getPoint() {
		return this.point;
	}

	public void setAwards(List<TaskAward> awards) {
		this.awards = awards;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setPoint(Long point) {
		this.point = point;
	}

}
