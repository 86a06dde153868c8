/*
 * Callbacks from the recharge card grid: focus changes of a row, and the card chosen, either
 * initially or by a tap.
 */
package com.letv.tvos.paysdk.appmodule.pay.adapter;

import android.view.View;

import com.letv.tvos.paysdk.appmodule.pay.model.PaymentChildModel;

public interface RechargeCardListener {
    void onFocusChange2(View view, boolean hasFocus);

    void onCardSelected(PaymentChildModel paymentChildModel);
}
