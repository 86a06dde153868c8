/*
 * A single callback for a tap on a payment row, shaped like an item click.
 */
package com.letv.tvos.paysdk.appmodule.pay.adapter;

import android.view.View;
import android.widget.AdapterView;

public interface PaymentItemListener {
    void onPaymentClick(AdapterView<?> adapterView, View view, int position, long id);
}
