/*
 * Global layout listener that keeps one CategoryActivity and calls
 * CategoryActivity.lambda$initViews$0 with it on each layout pass, for as long as it stays
 * registered.
 */
package com.garrevio.songtv.model.category;

import android.view.ViewTreeObserver;

final class CategoryLayoutListener
    implements ViewTreeObserver.OnGlobalLayoutListener {
  private final CategoryActivity arg$1;

  private CategoryLayoutListener(CategoryActivity arg$1) {
    this.arg$1 = arg$1;
  }

  public static ViewTreeObserver.OnGlobalLayoutListener create(CategoryActivity arg$1) {
    return new CategoryLayoutListener(arg$1);
  }

  @Override
  public void onGlobalLayout() {
    CategoryActivity.lambda$initViews$0(this.arg$1);
  }
}
