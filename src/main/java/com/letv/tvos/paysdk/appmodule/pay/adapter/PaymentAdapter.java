/*
 * Supplies list rows for a set of payment methods, each showing a logo, a corner image, a name and
 * an optional tip. getView reuses a row's PaymentViewHolder through the view tag and records each
 * distinct holder in a list that callers read through getHolders. Taps go through a fresh
 * PaymentClickListener to the PaymentItemListener given at construction.
 */
package com.letv.tvos.paysdk.appmodule.pay.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.letv.tvos.paysdk.appmodule.pay.model.PaymentModel;
import com.letv.tvos.paysdk.utils.ImageLoaderUtil;
import com.letv.tvos.paysdk.utils.ResUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public final class PaymentAdapter extends BaseAdapter {
    /**
     * Grows as new holders are made; a recycled row brings back the same holder object, so each
     * holder is added once.
     */
    private List<PaymentViewHolder> holders = new ArrayList();
    PaymentItemListener listener;
    private List<PaymentModel> payments;

    public PaymentAdapter(List<PaymentModel> list, PaymentItemListener paymentItemListener) {
        this.payments = list;
        this.listener = paymentItemListener;
    }

    /**
     * Returns the live list, so callers also see holders that are added later.
     */
    public final List<PaymentViewHolder> getHolders() {
        return this.holders;
    }

    @Override // android.widget.Adapter
    public final int getCount() {
        if (this.payments == null) {
            return 0;
        }
        return this.payments.size();
    }

    @Override // android.widget.Adapter
    public final Object getItem(int i) {
        // Returns the position boxed, not the PaymentModel; callers that need the model read it
        // from the holder.
        return Integer.valueOf(i);
    }

    @Override // android.widget.Adapter
    public final long getItemId(int i) {
        return (long) i;
    }

    @Override // android.widget.Adapter
    public final View getView(int i, View view, ViewGroup viewGroup) {
        PaymentViewHolder paymentViewHolder;
        if (view == null) {
            // Inflated without a parent, so the layout_ attributes on the item's root element are
            // not applied as layout parameters.
            view = LayoutInflater.from(viewGroup.getContext()).inflate(ResUtil.getLayoutId(viewGroup.getContext(), "item_payment"), (ViewGroup) null);
            PaymentViewHolder newHolder = new PaymentViewHolder(this);
            newHolder.icon = (ImageView) view.findViewById(ResUtil.getId(viewGroup.getContext(), "iv_icon"));
            newHolder.nameText = (TextView) view.findViewById(ResUtil.getId(viewGroup.getContext(), "tv_payment"));
            newHolder.tipsText = (TextView) view.findViewById(ResUtil.getId(viewGroup.getContext(), "tv_payment_tips"));
            newHolder.markImage = (ImageView) view.findViewById(ResUtil.getId(viewGroup.getContext(), "iv_mark"));
            view.setTag(newHolder);
            paymentViewHolder = newHolder;
        } else {
            paymentViewHolder = (PaymentViewHolder) view.getTag();
        }
        // A null list or an out-of-range position skips binding, but the holder and click listener
        // below are still registered.
        if (!(this.payments == null || i >= this.payments.size())) {
            PaymentModel paymentModel = this.payments.get(i);
            if (paymentModel != null) {
                // The logo is loaded only when the model has a resource.
                if (paymentModel.resource != null) {
                    ImageLoader.getInstance().displayImage(paymentModel.resource.logoUrl, paymentViewHolder.icon);
                }
                ImageLoader.getInstance().displayImage(paymentModel.cornerAdvPic, paymentViewHolder.markImage, ImageLoaderUtil.getNoDefaultImageOptions());
                paymentViewHolder.nameText.setText(paymentModel.name);
                // The tip is hidden (GONE) for the VIRTUAL_CURRENCY, SZF_CARD and CREDIT_PAYMENT
                // channel codes and shown for every other code, null included.
                if ("VIRTUAL_CURRENCY".equals(paymentModel.channelCode) || "SZF_CARD".equals(paymentModel.channelCode) || "CREDIT_PAYMENT".equals(paymentModel.channelCode)) {
                    paymentViewHolder.tipsText.setVisibility(8);
                } else {
                    paymentViewHolder.tipsText.setVisibility(0);
                }
                paymentViewHolder.model = paymentModel;
            }
        }
        // Row view and position are set on every call because a recycled holder may now stand for
        // a different row.
        paymentViewHolder.itemView = view;
        paymentViewHolder.position = i;
        if (!this.holders.contains(paymentViewHolder)) {
            this.holders.add(paymentViewHolder);
        }
        // A new listener on each bind captures this call's position and parent, so a recycled row
        // reports its current position.
        view.setOnClickListener(new PaymentClickListener(this, viewGroup, view, i));
        return view;
    }
}
