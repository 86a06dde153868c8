/*
 * Groups the callback interfaces and value holders used by the payment, auth and lottery APIs.
 * PayResultListener and AuthListener extend ErrorListener, so implementers also supply its
 * two-argument onError. CorePayActivity's PayResultCallback is one such implementer of both
 * onError overloads. UserInfo and AwardInfo copy every field from a UserDeposit or an AwardVO in
 * their constructors, so later changes to those source objects are not reflected.
 */
package com.de.aligame.core.api;

import com.de.aligame.core.tv.models.UserDeposit;
import com.taobao.api.domain.AwardVO;

public class PayCallbacks {
	
	/**
	 * Implementers handle success, cancel and a fee-carrying onError, plus the inherited onError
	 * without a fee.
	 */
	public static interface PayResultListener extends ErrorListener {
		void onSuccess(String orderId, int totalFee);
		void onCancel(String orderId, int totalFee);
        void onError(String errorCode, int totalFee, String errorMessage );

	}
	
	public static interface ResultListener {
		void onInitError(String error);
		void onInitFinish();
	}
	
	public static interface AwardListener {
		void onAuthSuccess(int code);
		void onAuthError(int errorCode, String errorMessage);
		void onCancel();
		void onLogout();
	}
	
	public static interface PayListener {
		void onStart();
		void onSuccess(String orderId);
		void onFinish();
		void onFailure(String errorMessage);
		void onCancel();
	}

	public static interface LoginListener {
		void onWebViewOpen();
		void onWebViewClose();
	}
	
	/**
	 * The constructor dereferences deposit at once, so passing null throws a NullPointerException.
	 */
	public static class UserInfo {
		private String id;
		private String name;
		private Long balance;
		private Long score;
        /**
         * 用户授权码
         */
        private String userAuthCode;

        /**
         * 游戏虚拟币积分
         */
        private Long gamePoint;

        /**
         * Held as a boxed Boolean from getDeviceAuth; isVerified returns it unchanged, so callers
         * that unbox it must allow for null.
         */
        private Boolean verified;

		private String avatarUrl;
		
		public UserInfo(UserDeposit deposit) {
			super();
			this.id = deposit.getUserStrId();
			this.name = deposit.getUserNick();
			this.balance = deposit.getDeposit();
			this.score = deposit.getCredit();
            this.userAuthCode = deposit.getUserAuthCode();
            this.gamePoint = deposit.getGamePoint();
            this.verified=deposit.getDeviceAuth();

            this.avatarUrl = deposit.getAvatarUrl();
		}

		public String getId() {
			return id;
		}
		public String getName() {
			return name;
		}
		public Long getBalance() {
			return balance;
		}
		public Long getScore() {
			return score;
		}

        public Boolean isVerified() {
            return verified;
        }

        public String getUserAuthCode() {
            return userAuthCode;
        }
		

	}
	
	/**
	 * Copies each value from the AwardVO at construction; the fields are boxed or String, so any
	 * of them may be null.
	 */
	public static class AwardInfo {
		private Long activityId;
		private Long amount;
		private Long awardId;
		private String fullDesc;
		private Long groupCode;
		private String groupDesc;
		private String hyperlinkDesc;
		private String hyperlinkUrl;
		private String name;
		private Long price;
		private String serialNumber;
		private String simpleDesc;
		private Long type;
		private String typeName;
		private String unit;
		
		public AwardInfo(AwardVO awardVO) {
			super();
			this.activityId = awardVO.getActivityId();
			this.amount = awardVO.getAmount();
			this.awardId = awardVO.getAwardId();
			this.fullDesc = awardVO.getFullDesc();
			this.groupCode = awardVO.getGroupCode();
			this.groupDesc = awardVO.getGroupDesc();
			this.hyperlinkDesc = awardVO.getHyperlinkDesc();
			this.hyperlinkUrl = awardVO.getHyperlinkUrl();
			this.name = awardVO.getName();
			this.price = awardVO.getPrice();
			this.serialNumber = awardVO.getSerialNumber();
			this.simpleDesc = awardVO.getSimpleDesc();
			this.type = awardVO.getType();
			this.typeName = awardVO.getTypeName();
			this.unit = awardVO.getUnit();
		}
	}
	
	public static interface LotteryListener {
		void onAwardResult(AwardInfo awardInfo, long awardAmount, boolean success,
				long awardValue, int winTodayTimes);
	}
	
	/**
	 * Shared error callback with a string code, extended by both PayResultListener and
	 * AuthListener.
	 */
	public static interface ErrorListener {
		void onError(String errorCode, String errorMessage);
	}

	public static interface AuthListener extends ErrorListener {
		void onAuthResult(boolean success);
		void onAuthSuccess();
	}

	/**
	 * Failure reports an integer code, while success hands back a UserInfo.
	 */
	public static interface ActivityListener {
		void onFailed(int code);
		void onSuccess(UserInfo userInfo);
	}
}
