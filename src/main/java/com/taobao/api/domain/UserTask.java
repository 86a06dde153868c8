package com.taobao.api.domain;

import com.taobao.api.TaobaoObject;
import com.taobao.api.internal.annotation.ApiField;
import com.taobao.api.internal.mapping.ApiListField;

import java.util.Date;
import java.util.List;

/**
 * 用户任务对象
 */
public class UserTask extends TaobaoObject {

	/**
	 * Fixed serialization version; changing it breaks reading instances serialized with the
	 * current value.
	 */
	private static final long serialVersionUID = 2872443667473188575L;

	/** 任务奖励列表 **/
	@ApiListField("awards")
	@ApiField("task_award")
	private List<TaskAward> awards;

	/** 分类 **/
	@ApiField("classification")
	private Long classification;

	/** 任务说明 **/
	@ApiField("content")
	private String content;

	/** 当前完成额度 **/
	@ApiField("current_amount")
	private Long currentAmount;

	/** 详细说明 **/
	@ApiField("description")
	private String description;

	/** 任务结束时间 **/
	@ApiField("end_time")
	private Date endTime;

	/**
	 * Mapped to the "ext1" key. Its content is carried as an opaque string.
	 */
	@ApiField("ext1")
	private String ext1;

	/**
	 * Mapped to the "ext2" key. Its content is carried as an opaque string.
	 */
	@ApiField("ext2")
	private String ext2;

	/**
	 * The "id" key is kept separate from "task_id"; both may be present and need not match.
	 */
	@ApiField("id")
	private Long id;

	/** 图片 **/
	@ApiField("image")
	private String image;

	/** 难易程度 **/
	@ApiField("level")
	private Long level;

	/** 任务名 **/
	@ApiField("name")
	private String name;

	/** 任务完成进度 **/
	@ApiField("progress")
	private Long progress;

	/** 任务属性 **/
	@ApiField("property")
	private String property;

	/** 任务开始时间 **/
	@ApiField("start_time")
	private Date startTime;

	/** 任务状态 **/
	@ApiField("status")
	private String status;

	/** 任务ID **/
	@ApiField("task_id")
	private Long taskId;

	/** 总额度 **/
	@ApiField("total_amount")
	private Long totalAmount;

	/** 用户ID **/
	@ApiField("user_id")
	private Long userId;

	/**
	 * 获取任务奖励列表
	 * 
	 * @return awards
	 */
	public List<TaskAward> getAwards() {
		// May be null when the response has no "awards" object. When the list is filled by
		// MapDataResolver, Map elements that build to null are dropped, and nested lists are
		// skipped.
		return awards;
	}

	/**
	 * 获取分类
	 * 
	 * @return classification
	 */
	public Long getClassification() {
		return classification;
	}

	/**
	 * 获取任务说明
	 * 
	 * @return content
	 */
	public String getContent() {
		return content;
	}

	/**
	 * 获取当前完成额度
	 * 
	 * @return current_amount
	 */
	public Long getCurrentAmount() {
		return currentAmount;
	}

	/**
	 * 获取详细说明
	 * 
	 * @return description
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * 获取任务结束时间
	 * 
	 * @return end_time
	 */
	public Date getEndTime() {
		return endTime;
	}

	/**
	 * Returns the raw "ext1" string unchanged; null when the key is absent.
	 */
	public String getExt1() {
		return ext1;
	}

	public String getExt2() {
		return ext2;
	}

	/**
	 * This is the "id" key, not the "task_id" key read by getTaskId.
	 */
	public Long getId() {
		return id;
	}

	/**
	 * 获取图片
	 * 
	 * @return image
	 */
	public String getImage() {
		return image;
	}

	/**
	 * 获取难易程度
	 * 
	 * @return level
	 */
	public Long getLevel() {
		return level;
	}

	/**
	 * 获取任务名
	 * 
	 * @return name
	 */
	public String getName() {
		return name;
	}

	/**
	 * 获取任务完成进度
	 * 
	 * @return progress
	 */
	public Long getProgress() {
		return progress;
	}

	/**
	 * 获取任务属性
	 * 
	 * @return property
	 */
	public String getProperty() {
		return property;
	}

	/**
	 * 获取任务开始时间
	 * 
	 * @return start_time
	 */
	public Date getStartTime() {
		return startTime;
	}

	/**
	 * 获取任务状态
	 * 
	 * @return status
	 */
	public String getStatus() {
		return status;
	}

	/**
	 * 获取任务ID
	 * 
	 * @return task_id
	 */
	public Long getTaskId() {
		return taskId;
	}

	/**
	 * 获取总额度
	 * 
	 * @return total_amount
	 */
	public Long getTotalAmount() {
		return totalAmount;
	}

	/**
	 * 获取用户ID
	 * 
	 * @return user_id
	 */
	public Long getUserId() {
		return userId;
	}

	/**
	 * 设置任务奖励列表
	 * 
	 * @param awards
	 *            任务奖励列表
	 */
	public void setAwards(List<TaskAward> awards) {
		// Stores the given list reference as is. Later changes made through the caller's list are
		// visible here.
		this.awards = awards;
	}

	/**
	 * 设置分类
	 * 
	 * @param classification
	 *            分类
	 */
	public void setClassification(Long classification) {
		this.classification = classification;
	}

	/**
	 * 设置任务说明
	 * 
	 * @param content
	 *            任务说明
	 */
	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * 设置当前完成额度
	 * 
	 * @param currentAmount
	 *            当前完成额度
	 */
	public void setCurrentAmount(Long currentAmount) {
		this.currentAmount = currentAmount;
	}

	/**
	 * 设置详细说明
	 * 
	 * @param description
	 *            详细说明
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * 设置任务结束时间
	 * 
	 * @param endTime
	 *            任务结束时间
	 */
	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}

	public void setExt1(String ext1) {
		this.ext1 = ext1;
	}

	public void setExt2(String ext2) {
		this.ext2 = ext2;
	}

	/**
	 * 设置ID
	 * 
	 * @param id
	 *            ID
	 */
	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * 设置图片
	 * 
	 * @param image
	 *            图片
	 */
	public void setImage(String image) {
		this.image = image;
	}

	/**
	 * 设置难易程度
	 * 
	 * @param level
	 *            难易程度
	 */
	public void setLevel(Long level) {
		this.level = level;
	}

	/**
	 * 设置任务名
	 * 
	 * @param name
	 *            任务名
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * 设置任务完成进度
	 * 
	 * @param progress
	 *            任务完成进度
	 */
	public void setProgress(Long progress) {
		this.progress = progress;
	}

	/**
	 * 设置任务属性
	 * 
	 * @param property
	 *            任务属性
	 */
	public void setProperty(String property) {
		this.property = property;
	}

	/**
	 * 设置任务开始时间
	 * 
	 * @param startTime
	 *            任务开始时间
	 */
	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

	/**
	 * 设置任务状态
	 * 
	 * @param status
	 *            任务状态
	 */
	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * 设置任务ID
	 * 
	 * @param taskId
	 *            任务ID
	 */
	public void setTaskId(Long taskId) {
		this.taskId = taskId;
	}

	/**
	 * 设置总额度
	 * 
	 * @param totalAmount
	 *            总额度
	 */
	public void setTotalAmount(Long totalAmount) {
		this.totalAmount = totalAmount;
	}

	/**
	 * 设置用户ID
	 * 
	 * @param userId
	 *            用户ID
	 */
	public void setUserId(Long userId) {
		this.userId = userId;
	}

}
