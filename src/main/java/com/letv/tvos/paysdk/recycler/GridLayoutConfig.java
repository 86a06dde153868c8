/*
 * Provides a GridLayoutManager that sets its RecyclerView's measured size to fit all items, on the
 * assumption that items in a line share one size. onMeasure measures only the first item of each
 * line and adds its size along the scroll axis. The cross-axis size is the last sampled item's
 * size times the span count. Focus searches that fail are not redirected by the layout manager.
 */
package com.letv.tvos.paysdk.recycler;

import android.content.Context;
import android.view.View;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView.Recycler;
import android.support.v7.widget.RecyclerView.State;

public final class GridLayoutConfig extends GridLayoutManager {

  /**
   * 每个单元大小
   */
  private int[] childSize = new int[2];

  /**
   * 总宽
   */
  private int totalWidth;

  /**
   * 总高
   */
  private int totalHeight;

  public GridLayoutConfig(Context context, int spanCount) {
    super(context, spanCount);
  }

  @Override
  public View onFocusSearchFailed(View focused, int direction, Recycler recycler, State state) {
    // Returning null means the layout manager offers no view to take focus when the normal search
    // in that direction finds none.
    return null;
  }

  /**
   * The grid measures itself in onMeasure below; with auto-measure the RecyclerView would call it
   * before it knows the item count.
   */
  @Override
  public boolean isAutoMeasureEnabled() {
    return false;
  }

  @Override
  public void onMeasure(Recycler recycler, State state, int widthSpec, int heightSpec) {

    totalWidth = 0;
    totalHeight = 0;
    // Steps one line at a time, measuring only the first item in each line. For example, 7 items
    // with 3 spans sample positions 0, 3 and 6, which gives three lines.
    for (int i = 0; i < getItemCount(); i += getSpanCount()) {
      View view = recycler.getViewForPosition(i);
      if (view != null) {
    	  measureChild(view, 0, 0);
        childSize[0] = getDecoratedMeasuredWidth(view);
        childSize[1] = getDecoratedMeasuredHeight(view);
        // The sampled view goes straight back to the recycler, so measuring does not keep any
        // views attached.
        recycler.recycleView(view);
      }
      // 1: vertical orientation
      if (getOrientation() == 1) {
        totalHeight += childSize[1];
      } else {
        totalWidth += childSize[0];
      }
    }
    // The cross axis holds spanCount items side by side. With a 3-span vertical grid and a 200 px
    // wide sample, the width becomes 600 px.
    if (getOrientation() == 1) {
      totalWidth = childSize[0] * getSpanCount();
    } else {
      totalHeight = childSize[1] * getSpanCount();
    }

    setMeasuredDimension(totalWidth, totalHeight);
  }

}
