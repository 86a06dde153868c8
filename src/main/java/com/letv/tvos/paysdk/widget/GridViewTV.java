package com.letv.tvos.paysdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.GridLayout;

/**
 * One page of a paged grid, two columns; the adapter's item views are its children in order.
 */
public class GridViewTV extends GridLayout {
    private int pageIndex;

    public GridViewTV(Context context) {
        this(context, null);
    }

    public GridViewTV(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With two columns, items fill left to right, then downwards.
        setColumnCount(2);
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setGridAdapter(BaseAdapter adapter) {
        // A new adapter replaces the page rather than adding to it.
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each item view is built fresh from a null convertView, and none is reused.
            addView(adapter.getView(i, null, this));
        }
    }
}
