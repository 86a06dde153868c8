/*
 * Forwards focus gains and losses of any denomination row, along with the row view, to the
 * adapter's listener when one is set.
 */
package com.letv.tvos.paysdk.appmodule.pay.adapter;

import android.view.View;

final class CardDenominationFocusListener implements View.OnFocusChangeListener {
    final CardDenominationAdapter adapter;

    CardDenominationFocusListener(CardDenominationAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (adapter.listener != null) {
            adapter.listener.onDenominationFocusChange(view, hasFocus);
        }
    }
}
