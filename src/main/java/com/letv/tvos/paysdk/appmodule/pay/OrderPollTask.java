/*
 * Timer task for one silent order-status poll. It reads the fragment's orderModel on each run, so
 * it follows whatever order the fragment holds at that moment, and it passes false so failures
 * stay quiet.
 */
package com.letv.tvos.paysdk.appmodule.pay;

import com.letv.tvos.paysdk.appmodule.pay.model.BaseParamsModel;

import java.util.TimerTask;

final class OrderPollTask extends TimerTask {
    final QrCodeFragment payFragment;
    private BaseParamsModel params;

    public OrderPollTask(QrCodeFragment payFragment, BaseParamsModel paramsModel) {
        this.payFragment = payFragment;
        this.params = paramsModel;
    }

    @Override
    public final void run() {
        this.payFragment.queryOrderStatus(this.params, this.payFragment.orderModel, false);
    }
}
