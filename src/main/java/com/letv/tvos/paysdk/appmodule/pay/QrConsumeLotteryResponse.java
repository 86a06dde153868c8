/*
 * Handles the reply to the consume-lottery request for the QR fragment. Whatever the outcome, it
 * completes the payment through onPaySuccess2, using the order number fixed at construction.
 */
package com.letv.tvos.paysdk.appmodule.pay;

import com.letv.commons.net.IResponse;
import com.letv.commons.net.controller.DataResponse;
import com.letv.tvos.paysdk.appmodule.pay.model.ConsumeLotteryModel;
import com.letv.tvos.paysdk.utils.ResUtil;

final class QrConsumeLotteryResponse implements DataResponse {
    final QrCodeFragment owner;
    final String orderNumber;

    QrConsumeLotteryResponse(QrCodeFragment owner, String str) {
        this.owner = owner;
        this.orderNumber = str;
    }

    @Override
    public final void setData(Object model, Object obj) {
        ConsumeLotteryModel lotteryModel = (ConsumeLotteryModel) ((IResponse) model).getEntity();
        // The toast appears only while an activity exists and times is positive. For example,
        // times of 2 is formatted into the toast text, while null, 0 or a negative count skips it.
        if (!(this.owner.getActivity() == null || lotteryModel == null || lotteryModel.times == null || lotteryModel.times.intValue() <= 0)) {
            String toastStr = this.owner.getResources().getString(ResUtil.getStringId(this.owner.getActivity(), "consume_lottery_toast"));
            this.owner.showToast(String.format(toastStr, lotteryModel.times));
        }
        this.owner.onPaySuccess2(this.orderNumber);
    }

    @Override
    public final void failMsg(String errorMsg, int error) {
        this.owner.onPaySuccess2(this.orderNumber);
    }
}
