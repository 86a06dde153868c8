/*
 * Lists every CardDenominationEnum constant as a checkable row in a RecyclerView, in enum order.
 * Binding shows each constant's name and attaches click and focus listeners that report back
 * through the CardDenominationListener given at construction. The selectedHolder field is shared
 * with the click listener, which uses it to keep only one row checked at a time.
 */
package com.letv.tvos.paysdk.appmodule.pay.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.letv.tvos.paysdk.appmodule.pay.model.CardDenominationEnum;
import android.support.v7.widget.RecyclerView.Adapter;
import android.support.v7.widget.RecyclerView.ViewHolder;
import com.letv.tvos.paysdk.utils.ResUtil;

import java.util.ArrayList;
import java.util.HashMap;

public final class CardDenominationAdapter extends Adapter {
    CardDenominationListener listener;
    /**
     * Holder whose check box is currently on. Only CardDenominationClickListener writes it, and it
     * stays null until the first tap.
     */
    CardDenominationViewHolder selectedHolder;

    public CardDenominationAdapter(CardDenominationListener cardDenominationListener) {
        this.listener = cardDenominationListener;
    }

    @Override // com.letv.tvos.paysdk.recyclerview.Adapter
    public final int getItemCount() {
        return CardDenominationEnum.values().length;
    }

    @Override // com.letv.tvos.paysdk.recyclerview.Adapter
    public final ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new CardDenominationViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(ResUtil.getLayoutId(viewGroup.getContext(), "item_card_denomination"), viewGroup, false));
    }

    @Override // com.letv.tvos.paysdk.recyclerview.Adapter
    public final void onBindViewHolder(ViewHolder viewHolder, int i) {
        CardDenominationViewHolder cardDenominationViewHolder = (CardDenominationViewHolder) viewHolder;
        // Stays 0 when the position is past the end of the enum; the click listener then reports 0
        // and the row text is left as it was.
        int denomination = 0;
        ArrayList arrayList = new ArrayList();
        HashMap hashMap = new HashMap();
        CardDenominationEnum[] values = CardDenominationEnum.values();
        int length = values.length;
        int index = 0;
        while (index < length) {
            CardDenominationEnum cardDenominationEnum = values[index];
            // Keyed by denomination, so if two constants shared a denomination, the later one's
            // name would show on both rows.
            hashMap.put(Integer.valueOf(cardDenominationEnum.getDenomination()), cardDenominationEnum.getName());
            arrayList.add(Integer.valueOf(cardDenominationEnum.getDenomination()));
            index++;
        }
        if (i < arrayList.size()) {
            denomination = ((Integer) arrayList.get(i)).intValue();
            cardDenominationViewHolder.nameText.setText((String) hashMap.get(Integer.valueOf(denomination)));
        }
        // The value captured here is the denomination amount at this position, not the position
        // itself.
        cardDenominationViewHolder.itemView.setOnClickListener(new CardDenominationClickListener(this, cardDenominationViewHolder, denomination));
        cardDenominationViewHolder.itemView.setOnFocusChangeListener(new CardDenominationFocusListener(this));
    }
}
