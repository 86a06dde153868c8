package com.letv.tvos.paysdk.appmodule.pay.adapter;

import android.graphics.Rect;
import android.view.View;

import com.letv.tvos.paysdk.recyclerview.GridLayoutManager;
import com.letv.tvos.paysdk.recyclerview.ItemDecoration;
import com.letv.tvos.paysdk.recyclerview.LayoutManager;
import com.letv.tvos.paysdk.recyclerview.RecyclerView;

/**
 * Adds spacing between grid cells: every item gets right spacing and items below the first row get
 * top spacing.
 */
public final class GridSpacingItemDecoration extends ItemDecoration {
    private int spacing;

    public GridSpacingItemDecoration(int i) {
        this.spacing = i;
    }

    @Override // com.letv.tvos.paysdk.recyclerview.ItemDecoration
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView) {
        int position = RecyclerView.c(view);
        LayoutManager layoutManager = recyclerView.b();
        if (layoutManager instanceof GridLayoutManager) {
            int spanCount = ((GridLayoutManager) layoutManager).c();
            // Offsets apply only when the grid manager's h() returns 1; otherwise the rect is left
            // unchanged.
            if (((GridLayoutManager) layoutManager).h() == 1) {
                // items after the first row get top spacing
                if (position >= spanCount) {
                    rect.top = this.spacing;
                }
                rect.right = this.spacing;
            }
        }
    }
}
