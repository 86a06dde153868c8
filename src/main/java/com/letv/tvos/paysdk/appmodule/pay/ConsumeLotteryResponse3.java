/*
 * Handles the reply to a consume-lottery data request for the LeCoin pay fragment. Whatever the
 * outcome, it completes the payment through the fragment's onPaySuccessful, using the order number
 * fixed at construction.
 */
package com.letv.tvos.paysdk.appmodule.pay;

import com.letv.commons.net.IResponse;
import com.letv.commons.net.controller.DataResponse;
import com.letv.tvos.paysdk.appmodule.pay.model.ConsumeLotteryModel;
import com.letv.tvos.paysdk.utils.ResUtil;

final class ConsumeLotteryResponse3 implements DataResponse {
    final LeCoinPayFragment owner;
    final String orderNumber;

    ConsumeLotteryResponse3(LeCoinPayFragment owner, String str) {
        this.owner = owner;
        this.orderNumber = str;
    }

    @Override
    public final void setData(Object model, Object obj) {
        ConsumeLotteryModel lotteryModel = (ConsumeLotteryModel) ((IResponse) model).getEntity();
        // The toast appears only while the fragment still has an activity and the entity reports a
        // positive times count. For example, times of 3 is formatted into the toast text, while
        // null, 0 or a negative count skips it.
        if (!(this.owner.getActivity() == null || lotteryModel == null || lotteryModel.times == null || lotteryModel.times.intValue() <= 0)) {
            String toastStr = this.owner.getResources().getString(ResUtil.getStringId(this.owner.getActivity(), "consume_lottery_toast"));
            this.owner.showToast(String.format(toastStr, lotteryModel.times));
        }
        this.owner.onPaySuccessful(this.orderNumber);
    }

    @Override
    public final void failMsg(String errorMsg, int error) {
        this.owner.onPaySuccessful(this.orderNumber);
    }
}
