package com.taobao.api.domain;

import com.taobao.api.TaobaoObject;
import com.taobao.api.internal.annotation.ApiField;

/**
 * 用户对象
 */
public class UserDO extends TaobaoObject {
	/**
	 * Fixed serialization version; changing it breaks reading instances serialized with the
	 * current value.
	 */
	private static final long serialVersionUID = 3428491365824718945L;

	/** 支付宝帐号 **/
	@ApiField("alipay_id")
	private String alipayId;
	/** 是否接收推荐信息，true 接收，false 不接收 **/
	@ApiField("get_recommend")
	private Boolean getRecommend;
	/** 头像URL地址 **/
	@ApiField("head_url")
	private String headUrl;
	/** 用户昵称 **/
	@ApiField("nick")
	private String nick;
	/** 用户积分值 **/
	@ApiField("point")
	private Long point;
	/** 用户统一账号ID **/
	@ApiField("uic_user_id")
	private Long uicUserId;
	/** 用户ID **/
	@ApiField("user_id")
	private Long userId;

	/**
	 * @return 支付宝帐号
	 */
	public String getAlipayId() {
		return alipayId;
	}

	/**
	 * 获取是否接收推荐信息，true 接收，false 不接收
	 * 
	 * @return getRecommend
	 */
	public Boolean getGetRecommend() {
		// Named getGetRecommend because the field itself starts with "get". A null result means
		// the key was absent, which is distinct from false.
		return getRecommend;
	}

	/**
	 * @return 头像URL地址
	 */
	public String getHeadUrl() {
		return headUrl;
	}

	/**
	 * @return 用户昵称
	 */
	public String getNick() {
		return nick;
	}

	/**
	 * @return 用户积分值
	 */
	public Long getPoint() {
		return point;
	}

	/**
	 * @return 用户统一账号ID
	 */
	public Long getUicUserId() {
		return uicUserId;
	}

	/**
	 * @return 用户ID
	 */
	public Long getUserId() {
		return userId;
	}

	/**
	 * 设置支付宝帐号
	 * 
	 * @param alipayId
	 *            支付宝帐号
	 */
	public void setAlipayId(String alipayId) {
		this.alipayId = alipayId;
	}

	/**
	 * Takes a Boolean, not a boolean, so null can stand for "not set". Keeping the
	 * getGetRecommend/setGetRecommend pair matched to the field name keeps the bean property name
	 * as getRecommend.
	 */
	public void setGetRecommend(Boolean getRecommend) {
		this.getRecommend = getRecommend;
	}

	/**
	 * 设置头像URL地址
	 * 
	 * @param headUrl
	 *            头像URL地址
	 */
	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}

	/**
	 * 设置用户昵称
	 * 
	 * @param nick
	 *            用户昵称
	 */
	public void setNick(String nick) {
		this.nick = nick;
	}

	/**
	 * 设置用户积分值
	 * 
	 * @param point
	 *            用户积分值
	 */
	public void setPoint(Long point) {
		this.point = point;
	}

	/**
	 * 设置用户统一账号ID
	 * 
	 * @param uicUserId
	 *            用户统一账号ID
	 */
	public void setUicUserId(Long uicUserId) {
		this.uicUserId = uicUserId;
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
