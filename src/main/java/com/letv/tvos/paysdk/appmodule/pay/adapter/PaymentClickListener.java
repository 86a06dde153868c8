/*
 * Turns a tap on a payment row into an onPaymentClick callback carrying the parent list, the row
 * view and the position captured at bind time.
 */
package com.letv.tvos.paysdk.appmodule.pay.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

final class PaymentClickListener implements View.OnClickListener {
    final PaymentAdapter adapter;
    final int position;
    final ViewGroup parent;
    final View view;

    PaymentClickListener(PaymentAdapter adapter, ViewGroup viewGroup, View view, int i) {
        this.adapter = adapter;
        this.parent = viewGroup;
        this.view = view;
        this.position = i;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (this.adapter.listener != null) {
            // The parent must be an AdapterView for this cast to succeed. The id argument is the
            // row view's own view id, not getItemId.
            this.adapter.listener.onPaymentClick((AdapterView) this.parent, this.view, this.position, (long) this.view.getId());
        }
    }
}
