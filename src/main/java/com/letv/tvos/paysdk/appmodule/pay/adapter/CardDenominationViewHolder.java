/*
 * Holds the name text and check box of one denomination row, which are found by resource name
 * through ResUtil.
 */
package com.letv.tvos.paysdk.appmodule.pay.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView.ViewHolder;
import com.letv.tvos.paysdk.utils.ResUtil;

public final class CardDenominationViewHolder extends ViewHolder {
    CheckBox checkBox;
    TextView nameText;

    public CardDenominationViewHolder(View view) {
        super(view);
        // Tagging the view with its holder lets the click listener get from the tapped view back
        // to its check box.
        view.setTag(this);
        this.nameText = (TextView) view.findViewById(ResUtil.getId(view.getContext(), "tv_name"));
        this.checkBox = (CheckBox) view.findViewById(ResUtil.getId(view.getContext(), "cb_checked"));
    }
}
