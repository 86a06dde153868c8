/*
 * Carries one task-progress record as plain data: a task id, a classification, a level, a status,
 * the current and target amounts, a progress value and a free-text properties string, each bound
 * to its @ApiField key. There is no logic: setters store values as given and getters return them,
 * with null for anything unset.
 */
package com.taobao.api.domain;

import com.taobao.api.TaobaoObject;
import com.taobao.api.internal.annotation.ApiField;

public class AppTaskStatus extends TaobaoObject {

	private static final long serialVersionUID = 5654686779329667711L;

	/**
	 * 用户行为分类
	 */
	@ApiField("classification")
	private Long classification;

	/**
	 * 目前的数量
	 */
	@ApiField("current_amount")
	private Long currentAmount;

	/**
	 * 等级
	 */
	@ApiField("level")
	private Long level;

	/**
	 * 进度
	 */
	@ApiField("progress")
	private Long progress;

	/**
	 * 具体说明
	 */
	@ApiField("properties")
	private String properties;

	/**
	 * 状态
	 */
	@ApiField("status")
	private Long status;

	/**
	 * 任务id
	 */
	@ApiField("task_id")
	private Long taskId;

	/**
	 * 目标数量
	 */
	@ApiField("total_amount")
	private Long totalAmount;


	public Long getClassification() {
		return this.classification;
	}
	/**
	 * currentAmount and totalAmount are stored independently of progress, and nothing here keeps
	 * them consistent; setting currentAmount to 3 of a totalAmount of 10 leaves progress
	 * unchanged.
	 */
	public Long getCurrentAmount() {
		return this.currentAmount;
	}
	public Long getLevel() {
		return this.level;
	}
	public Long getProgress() {
		return this.progress;
	}
	public String getProperties() {
		return this.properties;
	}
	public Long getStatus() {
		return this.status;
	}
	public Long getTaskId() {
		return this.taskId;
	}
	public Long getTotalAmount() {
		return this.totalAmount;
	}

	public void setClassification(Long classification) {
		this.classification = classification;
	}
	public void setCurrentAmount(Long currentAmount) {
		this.currentAmount = currentAmount;
	}
	public void setLevel(Long level) {
		this.level = level;
	}
	public void setProgress(Long progress) {
		this.progress = progress;
	}
	public void setProperties(String properties) {
		this.properties = properties;
	}
	public void setStatus(Long status) {
		this.status = status;
	}
	public void setTaskId(Long taskId) {
		this.taskId = taskId;
	}
	public void setTotalAmount(Long totalAmount) {
		this.totalAmount = totalAmount;
	}

}
