/*
 * Handles a tap on a denomination row: moves the single check mark to the tapped row and reports
 * the row's denomination to the adapter's listener.
 */
package com.letv.tvos.paysdk.appmodule.pay.adapter;

import android.view.View;

final class CardDenominationClickListener implements View.OnClickListener {
    final CardDenominationAdapter adapter;
    final CardDenominationViewHolder holder;
    final int position;

    CardDenominationClickListener(CardDenominationAdapter adapter, CardDenominationViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // The row view carries its holder as its tag, which the CardDenominationViewHolder
        // constructor sets.
        CardDenominationViewHolder selectedHolder = (CardDenominationViewHolder) view.getTag();
        if (adapter.selectedHolder != null && adapter.selectedHolder != selectedHolder) {
            adapter.selectedHolder.checkBox.setChecked(false);
        }
        if (!selectedHolder.checkBox.isChecked()) {
            holder.checkBox.setChecked(true);
            adapter.selectedHolder = selectedHolder;
        }
        // Reported on every tap, including a tap on the row that was already checked.
        if (adapter.listener != null) {
            adapter.listener.onDenominationSelected(position);
        }
    }
}
