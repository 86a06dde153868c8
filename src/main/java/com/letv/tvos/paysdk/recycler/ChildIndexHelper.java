/*
 * Remembers which child of a ViewGroup is selected and maps child indexes so that the selected
 * index and the last index trade places.
 */
package com.letv.tvos.paysdk.recycler;

import android.view.View;
import android.view.ViewGroup;

public final class ChildIndexHelper {
  private int selectedIndex = 0;

  public ChildIndexHelper() {
  }

  public ChildIndexHelper(ViewGroup viewGroup) {
      viewGroup.setClipChildren(false);
      viewGroup.setClipToPadding(false);
  }

  /**
   * Example with 5 children and selectedIndex 1: index 4 maps to 1, index 1 maps to 4, and every
   * other index passes through unchanged.
   */
  public final int mirrorIndex(int childCount, int focusChildIndex) {
      if(selectedIndex != -1) {
          if(focusChildIndex == childCount - 1) {
              focusChildIndex = selectedIndex;
          } else if(focusChildIndex == selectedIndex) {
              focusChildIndex = childCount - 1;
          }
      }

      return focusChildIndex;
  }

  public final void selectChild(ViewGroup viewGroup, View childView) {
      selectedIndex = viewGroup.indexOfChild(childView);
      if(selectedIndex != -1) {
          // Only a child that is actually found triggers a redraw; otherwise selectedIndex becomes
          // -1 and mirrorIndex stops swapping.
          viewGroup.postInvalidate();
      }
  }
}
