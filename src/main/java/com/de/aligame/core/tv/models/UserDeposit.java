/*
 * Immutable snapshot of a user's deposit and account fields, copied once from a
 * `CoinUserDepositNew`. Getters return the copied values unchanged; only credit is normalized.
 */
package com.de.aligame.core.tv.models;

import com.taobao.api.domain.CoinUserDepositNew;

/**
 * A POJO for UserDeposit info.
 */
public class UserDeposit {

  private Boolean deviceAuth;
  private Long credit;
  private Long deposit;
  private Long gamePoint;
  private String userAuthCode;
  private String userNick;
  private String userStrId;
  private String avatarUrl;

  /**
   * Each field is copied once with no setters, so later changes to `cudn` are not seen; a null
   * argument throws `NullPointerException`.
   */
  public UserDeposit(CoinUserDepositNew cudn) {
    userNick = cudn.getUserNick();
    userStrId = cudn.getUserStrId();
    deposit = cudn.getDeposit();
    credit = cudn.getCredit();
    gamePoint = cudn.getGamePoint();
    userAuthCode = cudn.getUserAuthCode();
    deviceAuth = cudn.getDeviceAuth();
    avatarUrl = cudn.getAvatarUrl();
  }

  public static UserDeposit of(CoinUserDepositNew cudn) {
    return new UserDeposit(cudn);
  }

  public String getUserNick() {
    return userNick;
  }

  public String getUserStrId() {
    return userStrId;
  }

  public Long getDeposit() {
    return deposit;
  }

  /**
   * Unlike the other boxed getters, this maps a missing credit to 0, so callers can use it without
   * a null check.
   */
  public long getCredit() {
    return credit == null ? 0L : credit;
  }

  public Long getGamePoint() {
    return gamePoint;
  }

  public String getUserAuthCode() {
    return userAuthCode;
  }

  public Boolean getDeviceAuth() {
    return deviceAuth;
  }

  public String getAvatarUrl() {
    return avatarUrl;
  }
}
