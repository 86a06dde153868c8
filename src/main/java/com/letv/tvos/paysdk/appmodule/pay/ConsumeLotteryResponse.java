/*
 * Receives the result of the consume-lottery request made after a card payment succeeds. When the
 * response reports a positive count, it shows a toast with that count formatted in. The success
 * and failure callbacks both go on to the fragment's pay success handling, so a failed request
 * never blocks completion of the order.
 */
package com.letv.tvos.paysdk.appmodule.pay;

import com.letv.commons.net.IResponse;
import com.letv.commons.net.controller.DataResponse;
import com.letv.tvos.paysdk.appmodule.pay.model.ConsumeLotteryModel;
import com.letv.tvos.paysdk.utils.ResUtil;

class ConsumeLotteryResponse implements DataResponse {

    final String orderId;
    final RechargeCardFragment fragment;

    ConsumeLotteryResponse(RechargeCardFragment fragment, String orderId) {
        this.fragment = fragment;
        this.orderId = orderId;
    }

    @Override
    public void setData(Object result, Object transData) {
        ConsumeLotteryModel consumeLotteryModel = ((IResponse<ConsumeLotteryModel>) result)
                .getEntity();
        // 弹出消耗了乐享豆的Toast
        if (fragment.getActivity() != null && consumeLotteryModel != null && consumeLotteryModel.times != null
                && consumeLotteryModel.times.intValue() > 0) {
            String consume_lottery_toast = fragment.getResources().getString(
                    ResUtil.getStringId(fragment.getActivity(), "consume_lottery_toast"));
            fragment.showToast(String.format(consume_lottery_toast, consumeLotteryModel.times));
        }
        fragment.handlePaySuccess(orderId);
    }

    @Override
    public void failMsg(String error, int errorCode) {
        fragment.handlePaySuccess(orderId);
    }

}
