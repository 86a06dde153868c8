/*
 * Base RecyclerView holder that inflates its item layout from a resource id. Callers use setData,
 * which passes the item, its position and the optional click listener to the subclass's bindData.
 */
package com.garnolor.ecode.baselib.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * ViewHolder
 */

public abstract class BaseViewHolder<V> extends RecyclerView.ViewHolder {
    public BaseViewHolder(Context context, ViewGroup parent, int layoutId) {
        // attachToRoot is false because RecyclerView adds item views itself; the parent is given
        // only so its layout params are applied.
        super(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    public Context getContext() {
        return itemView.getContext();
    }

    public void setData(V data, int position, BaseRecycleAdapter.OnItemClickListener listener) {
        bindData(data, position, listener);
    }

    /**
     * The listener may be null, so implementations must check it before wiring clicks.
     */
    protected abstract void bindData(V data, int position, @Nullable BaseRecycleAdapter.OnItemClickListener listener);
}
