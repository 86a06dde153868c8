/*
 * RecyclerView adapter base that keeps a list of items and leaves holder creation to subclasses
 * through createHolder. Binding hands each holder its item, its position and the shared click
 * listener, so the holder itself decides how to show the item and react to clicks.
 */
package com.garnolor.ecode.baselib.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView适配器基类，数据为list，由子类创建BaseViewHolder
 */
public abstract class BaseRecycleAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    protected Context mContext;
    /**
     * Starts as an empty list. setList may replace it with null, which getItemCount counts as zero
     * items.
     */
    protected List<T> list = new ArrayList<>();
    private OnItemClickListener listener;

    public BaseRecycleAdapter(Context context) {
        this.mContext = context;
    }

    public void setList(List<T> list) {
        // Keeps the caller's list object itself rather than a copy, then redraws every row.
        this.list = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Called for every new holder with the viewType RecyclerView asks for.
     */
    public abstract BaseViewHolder createHolder(ViewGroup parent, int viewType);

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // The listener may still be null if setOnItemClickListener was never called.
        holder.setData(list.get(position), position, listener);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
