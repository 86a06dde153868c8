/*
 * Holds one user's coin account as plain fields. These cover the balance, credit, credit limit and
 * credit expiry, game points and price, several Boolean flags for payment and device state, and
 * identity and picture strings. No field depends on another in code: every setter stores its
 * argument and every getter returns the field, or null when unset.
 */
package com.taobao.api.domain;

import com.taobao.api.TaobaoObject;
import com.taobao.api.internal.annotation.ApiField;

import java.util.Date;

/**
 * 用户账户
 */
public class CoinUserDepositNew extends TaobaoObject {

	private static final long serialVersionUID = 6776566691247122134L;

	/**
	 * 账户头像
	 */
	@ApiField("avatar_url")
	private String avatarUrl;

	/**
	 * 信用
	 */
	@ApiField("credit")
	private Long credit;

	/**
	 * 信用额度
	 */
	@ApiField("credit_limit")
	private Long creditLimit;

	/**
	 * 信用过期时间
	 */
	@ApiField("credit_period")
	private Date creditPeriod;

	/**
	 * 余额
	 */
	@ApiField("deposit")
	private Long deposit;

	/**
	 * 设备授权
	 */
	@ApiField("device_auth")
	private Boolean deviceAuth;

	/**
	 * 是否可支付
	 */
	@ApiField("enable_pay")
	private Boolean enablePay;

	/**
	 * 过期
	 */
	@ApiField("expired")
	private Boolean expired;

	/**
	 * 游戏积分
	 */
	@ApiField("game_point")
	private Long gamePoint;

	/**
	 * 账户图片
	 */
	@ApiField("image_url")
	private String imageUrl;

	/**
	 * 新用户
	 */
	@ApiField("new_user")
	private Boolean newUser;

	/**
	 * 游戏结束付款
	 */
	@ApiField("pay_after_play")
	private Boolean payAfterPlay;

	/**
	 * 价格
	 */
	@ApiField("price")
	private Long price;

	/**
	 * 用户授权码
	 */
	@ApiField("user_auth_code")
	private String userAuthCode;

	/**
	 * 用户昵称
	 */
	@ApiField("user_nick")
	private String userNick;

	/**
	 * 用户ID
	 */
	@ApiField("user_str_id")
	private String userStrId;


	public String getAvatarUrl() {
		return this.avatarUrl;
	}
	/**
	 * credit and creditLimit are independent Long fields, and nothing here keeps credit within the
	 * limit; a caller reading credit 80 against creditLimit 100 derives the remaining 20 itself.
	 */
	public Long getCredit() {
		return this.credit;
	}
	public Long getCreditLimit() {
		return this.creditLimit;
	}
	/**
	 * creditPeriod is a java.util.Date, which is mutable; the getter returns the stored object
	 * itself, so calling setTime on it changes this account's value.
	 */
	public Date getCreditPeriod() {
		return this.creditPeriod;
	}
	public Long getDeposit() {
		return this.deposit;
	}
	/**
	 * The flags deviceAuth, enablePay, expired, newUser and payAfterPlay are Boolean wrappers with
	 * three states: true, false, and null when unset. Test them with Boolean.TRUE.equals to avoid
	 * a NullPointerException on unboxing.
	 */
	public Boolean getDeviceAuth() {
		return this.deviceAuth;
	}
	public Boolean getEnablePay() {
		return this.enablePay;
	}
	public Boolean getExpired() {
		return this.expired;
	}
	public Long getGamePoint() {
		return this.gamePoint;
	}
	public String getImageUrl() {
		return this.imageUrl;
	}
	public Boolean getNewUser() {
		return this.newUser;
	}
	public Boolean getPayAfterPlay() {
		return this.payAfterPlay;
	}
	public Long getPrice() {
		return this.price;
	}
	public String getUserAuthCode() {
		return this.userAuthCode;
	}
	public String getUserNick() {
		return this.userNick;
	}
	/**
	 * userStrId is a String, unlike the Long userId in DSPurchaseOrderModel, so the two need
	 * conversion before they can be compared.
	 */
	public String getUserStrId() {
		return this.userStrId;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}
	public void setCredit(Long credit) {
		this.credit = credit;
	}
	public void setCreditLimit(Long creditLimit) {
		this.creditLimit = creditLimit;
	}
	public void setCreditPeriod(Date creditPeriod) {
		this.creditPeriod = creditPeriod;
	}
	public void setDeposit(Long deposit) {
		this.deposit = deposit;
	}
	public void setDeviceAuth(Boolean deviceAuth) {
		this.deviceAuth = deviceAuth;
	}
	public void setEnablePay(Boolean enablePay) {
		this.enablePay = enablePay;
	}
	public void setExpired(Boolean expired) {
		this.expired = expired;
	}
	public void setGamePoint(Long gamePoint) {
		this.gamePoint = gamePoint;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public void setNewUser(Boolean newUser) {
		this.newUser = newUser;
	}
	public void setPayAfterPlay(Boolean payAfterPlay) {
		this.payAfterPlay = payAfterPlay;
	}
	public void setPrice(Long price) {
		this.price = price;
	}
	public void setUserAuthCode(String userAuthCode) {
		this.userAuthCode = userAuthCode;
	}
	public void setUserNick(String userNick) {
		this.userNick = userNick;
	}
	public void setUserStrId(String userStrId) {
		this.userStrId = userStrId;
	}

}
