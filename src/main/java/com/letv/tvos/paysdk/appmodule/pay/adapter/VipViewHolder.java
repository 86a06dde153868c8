/*
 * Caches one VIP row's check box and texts, along with the plan and position that VipAdapter last
 * bound to it; the position decides the focus report.
 */
package com.letv.tvos.paysdk.appmodule.pay.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

import com.letv.tvos.paysdk.appmodule.pay.model.VipModel;

public final class VipViewHolder {
    final VipAdapter adapter;
    public CheckBox checkBox;
    TextView expiresText;
    TextView priceText;
    VipModel model;
    int position;

    public VipViewHolder(VipAdapter vipAdapter) {
        this.adapter = vipAdapter;
    }
}
