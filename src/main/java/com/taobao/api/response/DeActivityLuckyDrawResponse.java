package com.taobao.api.response;

import com.taobao.api.TaobaoResponse;
import com.taobao.api.domain.AwardVO;
import com.taobao.api.internal.annotation.ApiField;

/**
 * TOP API: the lucky draw of an activity (taobao.de.activity.*) response: whether the draw won,
 * the award won, and the activity's counts.
 */
public class DeActivityLuckyDrawResponse extends TaobaoResponse {

	private static final long serialVersionUID = 1L;

	/**
	 * 中奖的奖励
	 */
	@ApiField("award_v_o")
	private AwardVO awardVO;

	/**
	 * 活动参与量
	 */
	@ApiField("access_amount")
	private Long accessAmount;

	/**
	 * 是否中奖
	 */
	@ApiField("is_lucky")
	private Boolean isLucky;

	/**
	 * 总量
	 */
	@ApiField("total_amount")
	private Long totalAmount;

	/**
	 * All four values are boxed and may be null; unboxing accessAmount, totalAmount or isLucky
	 * throws when one is null.
	 */
	public AwardVO getAwardVO() {
		return awardVO;
	}

	public Long getAccessAmount() {
		return accessAmount;
	}

	/**
	 * A null isLucky needs care; test it with Boolean.TRUE.equals.
	 */
	public Boolean getIsLucky() {
		return isLucky;
	}

	public Long getTotalAmount() {
		return totalAmount;
	}

}
