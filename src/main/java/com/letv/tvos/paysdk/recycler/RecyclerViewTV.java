/*
 * Each time focus moves within the list, the child that took focus is passed to ChildIndexHelper.
 * Each draw asks the same helper which child to draw at each position, so both calls depend on the
 * helper's shared state.
 */
package com.letv.tvos.paysdk.recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * A RecyclerView for the remote: the focused item is drawn last, on top of its neighbours.
 */
public class RecyclerViewTV extends RecyclerView {
    private final ChildIndexHelper indexHelper;

    public RecyclerViewTV(Context context) {
        this(context, null);
    }

    public RecyclerViewTV(Context context, AttributeSet attrs) {
        super(context, attrs);
        indexHelper = new ChildIndexHelper(this);
        // Without this call, Android never consults getChildDrawingOrder.
        setChildrenDrawingOrderEnabled(true);
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        // Runs after super, so focus has already moved when the helper records the child.
        indexHelper.selectChild(this, child);
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        return indexHelper.mirrorIndex(childCount, i);
    }
}
