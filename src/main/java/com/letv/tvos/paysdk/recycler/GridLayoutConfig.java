package com.letv.tvos.paysdk.recycler;

import android.content.Context;
import android.view.View;

import com.letv.tvos.paysdk.recyclerview.GridLayoutManager;
import com.letv.tvos.paysdk.recyclerview.aw;
import com.letv.tvos.paysdk.recyclerview.bc;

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
  public View a(int direction, aw recycler, bc state) {
    return null;
  }

  @Override
  public void a(aw recycler, int widthSpec, int heightSpec) {

    // The totals are reset because the loop below adds to them on every call.
    totalWidth = 0;
    totalHeight = 0;
    // Only every c()-th position is measured. childSize keeps the last measured size, so a missing
    // view adds the previous size again.
    for (int i = 0; i < s(); i += c()) {
      View view = recycler.b(i);
      if (view != null) {
    	  super.a(view, 0, 0);
        childSize[0] = d(view);
        childSize[1] = e(view);
        recycler.a(view);
      }
      // 1: vertical orientation
      if (h() == 1) {
        totalHeight += childSize[1];
      } else {
        totalWidth += childSize[0];
      }
    }
    // The cross axis assumes every cell has the same size, e.g. a 120-wide cell times 3 gives 360.
    if (h() == 1) {
      totalWidth = childSize[0] * c();
    } else {
      totalHeight = childSize[1] * c();
    }

    d(totalWidth, totalHeight);
  }

}
