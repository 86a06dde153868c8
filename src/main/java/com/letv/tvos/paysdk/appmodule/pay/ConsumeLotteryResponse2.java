/*
 * Handles the reply to the lottery-consume request sent after a payment. When the reply reports a
 * positive count of times and the fragment is still attached, it shows a formatted toast with that
 * count. Success and failure both end in the owner's finishPaySuccess with the same pay id, so a
 * failed consume never blocks payment completion.
 */
package com.letv.tvos.paysdk.appmodule.pay;

import com.letv.commons.net.IResponse;
import com.letv.commons.net.controller.DataResponse;
import com.letv.tvos.paysdk.appmodule.pay.model.ConsumeLotteryModel;
import com.letv.tvos.paysdk.utils.ResUtil;

/**
 * 支付后消耗抽奖次数
 */
final class ConsumeLotteryResponse2 implements DataResponse {
	final WanBeiFragment owner;
	final String payId;

	ConsumeLotteryResponse2(WanBeiFragment target, String payId) {
		owner = target;
		this.payId = payId;
	}

	@Override
	public void setData(Object data, Object t) {
		IResponse<ConsumeLotteryModel> lotteryResponse = (IResponse<ConsumeLotteryModel>) data;
		ConsumeLotteryModel consumeLotteryModel = lotteryResponse.getEntity();
		// 消耗抽奖次数提示
		if (owner.getActivity() != null && consumeLotteryModel != null && consumeLotteryModel.times != null && consumeLotteryModel.times.intValue() > 0) {
			String msgTxt = owner.getResources().getString(ResUtil.getStringId(owner.getActivity(), "consume_lottery_toast"));
			owner.showToast(String.format(msgTxt, consumeLotteryModel.times));
		}

		owner.finishPaySuccess(payId);
	}

	@Override
	public void failMsg(String msg, int errorFrom) {
		owner.finishPaySuccess(payId);
	}
}
