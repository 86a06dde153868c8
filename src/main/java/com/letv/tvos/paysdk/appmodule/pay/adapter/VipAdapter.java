/*
 * Binds one page of VIP plans to grid rows and serves as the click and focus listener for each
 * row. Each row shows the plan's length, with the number in a large text size and the unit in a
 * small one, and a price line built from the current price, its unit and the original price. A tap
 * checks that row, unchecks the grid's other children and reports the plan. Focus reports whether
 * the row is among the first two of its page.
 */
package com.letv.tvos.paysdk.appmodule.pay.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.letv.tvos.paysdk.appmodule.pay.model.VipModel;
import com.letv.tvos.paysdk.utils.ResUtil;

import java.util.List;

public final class VipAdapter extends BaseAdapter implements View.OnClickListener, View.OnFocusChangeListener {
    private VipListener listener;
    private List<VipModel> vips;

    public VipAdapter(List<VipModel> list, VipListener vipListener) {
        this.vips = list;
        this.listener = vipListener;
    }

    @Override // android.widget.Adapter
    public final int getCount() {
        return this.vips == null ? 0 : this.vips.size();
    }

    @Override // android.widget.Adapter
    public final Object getItem(int i) {
        return Integer.valueOf(i);
    }

    @Override // android.widget.Adapter
    public final long getItemId(int i) {
        return (long) i;
    }

    @Override // android.widget.Adapter
    public final View getView(int i, View view, ViewGroup viewGroup) {
        VipViewHolder vipViewHolder;
        String string;
        if (view == null) {
            // The holder's fields are filled here and the holder travels on the view tag, so
            // recycled views skip these lookups.
            view = LayoutInflater.from(viewGroup.getContext()).inflate(ResUtil.getLayoutId(viewGroup.getContext(), "item_vip"), (ViewGroup) null);
            VipViewHolder newHolder = new VipViewHolder(this);
            newHolder.checkBox = (CheckBox) view.findViewById(ResUtil.getId(view.getContext(), "cb_checked"));
            newHolder.expiresText = (TextView) view.findViewById(ResUtil.getId(view.getContext(), "tv_expires"));
            newHolder.priceText = (TextView) view.findViewById(ResUtil.getId(view.getContext(), "tv_price"));
            view.setTag(newHolder);
            vipViewHolder = newHolder;
        } else {
            vipViewHolder = (VipViewHolder) view.getTag();
        }
        if (!(this.vips == null || i >= this.vips.size())) {
            VipModel vipModel = this.vips.get(i);
            vipViewHolder.model = vipModel;
            vipViewHolder.position = i;
            if (vipModel != null) {
                // A product unit equal to the month character shows the months suffix; any other
                // unit, null included, is shown as days.
                if ("月".equals(vipModel.productUnit)) {
                    string = "个月";
                } else {
                    string = "天";
                }
                Context context = view.getContext();
                int largeTextSize = context.getResources().getDimensionPixelSize(ResUtil.getDimenId(context, "f_68"));
                int smallTextSize = context.getResources().getDimensionPixelSize(ResUtil.getDimenId(context, "f_29"));
                // The string resource is a format that takes the integer amount and then the unit
                // suffix, for example 12 with the months suffix.
                SpannableString spannableString = new SpannableString(String.format(context.getResources().getString(ResUtil.getStringId(context, "letv_paysdk_vip_expires")), Integer.valueOf(vipModel.productAmount), string));
                // Both span ranges are measured by the digit count of productAmount, counted from
                // the start of the formatted text. For amount 12 the small size starts at index 2.
                spannableString.setSpan(new AbsoluteSizeSpan(largeTextSize), 0, String.valueOf(vipModel.productAmount).length() - 1, 17);
                spannableString.setSpan(new AbsoluteSizeSpan(smallTextSize), String.valueOf(vipModel.productAmount).length(), spannableString.length(), 17);
                vipViewHolder.expiresText.setText(spannableString);
                // The price format receives the current amount, the price unit and the original
                // amount, in that order.
                vipViewHolder.priceText.setText(String.format(context.getResources().getString(ResUtil.getStringId(context, "letv_paysdk_vip_price")), Double.valueOf(vipModel.amount), vipModel.priceUnit, Double.valueOf(vipModel.originalamount)));
            }
            // Listeners are attached only for positions that fall inside the list.
            view.setOnClickListener(this);
            view.setOnFocusChangeListener(this);
        }
        return view;
    }

    @Override
    public final void onClick(View view) {
        // Walks the parent's children up to the adapter count and unchecks every child whose tag
        // is a different holder, then checks the tapped row.
        ViewGroup viewGroup = (ViewGroup) view.getParent();
        VipViewHolder vipViewHolder = (VipViewHolder) view.getTag();
        for (int i = 0; i < getCount(); i++) {
            VipViewHolder otherHolder = (VipViewHolder) viewGroup.getChildAt(i).getTag();
            if (!(otherHolder == null || otherHolder == vipViewHolder)) {
                otherHolder.checkBox.setChecked(false);
            }
        }
        vipViewHolder.checkBox.setChecked(true);
        // Reported on every tap, including a tap on the row that was already checked.
        if (this.listener != null) {
            this.listener.onVipSelected(vipViewHolder.model);
        }
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        boolean notifyValue;
        // true for the first two items of each page of four
        boolean firstTwoOnPage = false;
        // Positions 0 and 1 give true and positions 2 and 3 give false. For example, position 5
        // gives 5 % 4 = 1, which is true.
        if (((VipViewHolder) view.getTag()).position % 4 < 2) {
            firstTwoOnPage = true;
        }
        if (this.listener != null) {
            VipListener vipListener = this.listener;
            if (firstTwoOnPage) {
                notifyValue = true;
            } else {
                notifyValue = false;
            }
            vipListener.onVipFocusChanged(notifyValue);
        }
    }
}
