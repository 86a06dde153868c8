/*
 * Caches the views of one payment row, together with the model, position and row view that
 * PaymentAdapter last bound to it; callers of getHolders read the public fields.
 */
package com.letv.tvos.paysdk.appmodule.pay.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.letv.tvos.paysdk.appmodule.pay.model.PaymentModel;

public final class PaymentViewHolder {
    final PaymentAdapter adapter;
    public View itemView;
    ImageView icon;
    public PaymentModel model;
    TextView nameText;
    public int position;
    TextView tipsText;
    ImageView markImage;

    public PaymentViewHolder(PaymentAdapter paymentAdapter) {
        this.adapter = paymentAdapter;
    }
}
