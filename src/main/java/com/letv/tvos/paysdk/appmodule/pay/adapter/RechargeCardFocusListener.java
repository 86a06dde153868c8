/*
 * Passes focus changes of any recharge card row, along with the row view, to the adapter's
 * listener through onFocusChange2 when one is set.
 */
package com.letv.tvos.paysdk.appmodule.pay.adapter;

import android.view.View;

final class RechargeCardFocusListener implements View.OnFocusChangeListener {
    final RechargeCardAdapter adapter;

    RechargeCardFocusListener(RechargeCardAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (adapter.listener != null) {
            adapter.listener.onFocusChange2(view, hasFocus);
        }
    }
}
