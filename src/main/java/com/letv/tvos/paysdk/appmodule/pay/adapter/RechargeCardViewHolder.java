/*
 * Finds the name text, check box and root layout of one recharge card row by resource name; the
 * adapter adjusts the root's up-focus.
 */
package com.letv.tvos.paysdk.appmodule.pay.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView.ViewHolder;
import com.letv.tvos.paysdk.utils.ResUtil;

public final class RechargeCardViewHolder extends ViewHolder {
    CheckBox checkBox;
    TextView nameText;
    RelativeLayout root;

    public RechargeCardViewHolder(View view) {
        super(view);
        // The view tag points back to the holder, so code that holds only the view can reach its
        // parts.
        view.setTag(this);
        this.nameText = (TextView) view.findViewById(ResUtil.getId(view.getContext(), "tv_name"));
        this.checkBox = (CheckBox) view.findViewById(ResUtil.getId(view.getContext(), "cb_checked"));
        this.root = (RelativeLayout) view.findViewById(ResUtil.getId(view.getContext(), "rtv_item_root"));
    }
}
