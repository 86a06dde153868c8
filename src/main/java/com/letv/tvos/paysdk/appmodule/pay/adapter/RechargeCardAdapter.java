/*
 * Shows recharge card choices from a list of PaymentChildModel in a RecyclerView and keeps one of
 * them checked. On the first bind of position 0 it checks that row and reports it as the initial
 * selection. Later taps go through RechargeCardClickListener, which unchecks every other holder
 * the adapter has bound. setListener must be called before binding, or the initial selection is
 * not reported.
 */
package com.letv.tvos.paysdk.appmodule.pay.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.letv.tvos.paysdk.appmodule.pay.model.PaymentChildModel;
import android.support.v7.widget.RecyclerView.Adapter;
import android.support.v7.widget.RecyclerView.ViewHolder;
import com.letv.tvos.paysdk.utils.ResUtil;

import java.util.ArrayList;
import java.util.List;

public final class RechargeCardAdapter extends Adapter {
    private List<PaymentChildModel> models;
    /**
     * Every holder passed to onBindViewHolder is added, so a holder bound more than once appears
     * more than once. The click listener walks this list to uncheck the others.
     */
    List<ViewHolder> holders = new ArrayList();
    RechargeCardListener listener;
    private boolean initialSelectionReported;

    public RechargeCardAdapter(List<PaymentChildModel> list) {
        this.models = list;
    }

    @Override // com.letv.tvos.paysdk.recyclerview.Adapter
    public final int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never asked for an item.
        return this.models != null ? this.models.size() : 0;
    }

    @Override // com.letv.tvos.paysdk.recyclerview.Adapter
    public final ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new RechargeCardViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(ResUtil.getLayoutId(viewGroup.getContext(), "item_recharge_card"), viewGroup, false));
    }

    public final void setListener(RechargeCardListener rechargeCardListener) {
        this.listener = rechargeCardListener;
    }

    @Override // com.letv.tvos.paysdk.recyclerview.Adapter
    public final void onBindViewHolder(ViewHolder viewHolder, int i) {
        this.holders.add(viewHolder);
        RechargeCardViewHolder rechargeCardViewHolder = (RechargeCardViewHolder) viewHolder;
        // A null entry binds nothing, and the row keeps its previous text, check state and
        // listeners.
        PaymentChildModel paymentChildModel = this.models.get(i);
        if (paymentChildModel != null) {
            rechargeCardViewHolder.nameText.setText(paymentChildModel.name);
            // Position 0 is checked and reported only on its first bind, so a later choice is kept.
            if (i == 0 && !this.initialSelectionReported) {
                // Set even when no listener is attached yet; in that case the initial selection is
                // never reported.
                this.initialSelectionReported = true;
                rechargeCardViewHolder.checkBox.setChecked(true);
                if (this.listener != null) {
                    this.listener.onCardSelected(paymentChildModel);
                }
            } else {
                rechargeCardViewHolder.checkBox.setChecked(false);
            }
            // Positions 0 to 2 point their up-focus at themselves, so pressing up on them keeps
            // focus where it is.
            if (i < 3) {
                rechargeCardViewHolder.root.setNextFocusUpId(rechargeCardViewHolder.root.getId());
            }
            rechargeCardViewHolder.itemView.setOnClickListener(new RechargeCardClickListener(this, rechargeCardViewHolder, paymentChildModel));
            rechargeCardViewHolder.itemView.setOnFocusChangeListener(new RechargeCardFocusListener(this));
        }
    }
}
