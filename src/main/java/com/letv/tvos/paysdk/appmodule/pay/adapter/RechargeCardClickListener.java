/*
 * Moves the check mark to the tapped recharge card row, unchecks every other holder the adapter
 * has bound, and reports the tapped row's model.
 */
package com.letv.tvos.paysdk.appmodule.pay.adapter;

import android.view.View;

import com.letv.tvos.paysdk.appmodule.pay.model.PaymentChildModel;
import android.support.v7.widget.RecyclerView.ViewHolder;

final class RechargeCardClickListener implements View.OnClickListener {
    final RechargeCardAdapter adapter;
    final RechargeCardViewHolder holder;
    final PaymentChildModel model;

    RechargeCardClickListener(RechargeCardAdapter rechargeCardAdapter, RechargeCardViewHolder rechargeCardViewHolder, PaymentChildModel paymentChildModel) {
        this.adapter = rechargeCardAdapter;
        this.holder = rechargeCardViewHolder;
        this.model = paymentChildModel;
    }

    @Override
    public final void onClick(View view) {
        // A tap on the row that is already checked changes nothing and reports nothing.
        if (!this.holder.checkBox.isChecked()) {
            if (this.adapter.holders != null) {
                for (ViewHolder otherHolder : this.adapter.holders) {
                    // The cast holds because onCreateViewHolder only ever creates
                    // RechargeCardViewHolder instances.
                    if (!(otherHolder == null || otherHolder == this.holder)) {
                        ((RechargeCardViewHolder) otherHolder).checkBox.setChecked(false);
                    }
                }
            }
            this.holder.checkBox.setChecked(true);
            if (this.adapter.listener != null) {
                this.adapter.listener.onCardSelected(this.model);
            }
        }
    }
}
