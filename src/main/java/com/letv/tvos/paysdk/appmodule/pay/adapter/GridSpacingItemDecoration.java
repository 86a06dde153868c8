/*
 * Adds spacing between the cells of a RecyclerView grid when it uses a vertical GridLayoutManager;
 * other layout managers and orientations get no offsets.
 */
package com.letv.tvos.paysdk.appmodule.pay.adapter;

import android.graphics.Rect;
import android.view.View;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView.ItemDecoration;
import android.support.v7.widget.RecyclerView.LayoutManager;
import android.support.v7.widget.RecyclerView;

public final class GridSpacingItemDecoration extends ItemDecoration {
    /**
     * Offset in pixels, applied as right spacing on each cell and as top spacing on rows after the
     * first.
     */
    private int spacing;

    public GridSpacingItemDecoration(int i) {
        this.spacing = i;
    }

    @Override // com.letv.tvos.paysdk.recyclerview.ItemDecoration
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        int position = recyclerView.getChildAdapterPosition(view);
        LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            int spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
            // 1 is the vertical orientation, so horizontal grids are left without offsets.
            if (((GridLayoutManager) layoutManager).getOrientation() == 1) {
                // items after the first row get top spacing
                if (position >= spanCount) {
                    rect.top = this.spacing;
                }
                // Every cell gets right spacing, the last column included. Example: with spacing
                // 10 and 3 spans, position 2 gets right 10 and top 0, and position 3 gets top 10
                // and right 10.
                rect.right = this.spacing;
            }
        }
    }
}
