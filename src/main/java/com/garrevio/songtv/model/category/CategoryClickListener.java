/*
 * Click listener that keeps a CategoryActivity and an int fixed at creation, and on every click
 * passes both, plus the clicked view, to CategoryActivity.lambda$null$2.
 */
package com.garrevio.songtv.model.category;

import android.view.View;

final class CategoryClickListener
    implements View.OnClickListener {
  private final CategoryActivity arg$1;
  private final int arg$2;

  private CategoryClickListener(CategoryActivity arg$1, int arg$2) {
    this.arg$1 = arg$1;
    this.arg$2 = arg$2;
  }

  public static View.OnClickListener create(CategoryActivity arg$1, int arg$2) {
    return new CategoryClickListener(arg$1, arg$2);
  }

  @Override
  public void onClick(View view) {
    CategoryActivity.lambda$null$2(this.arg$1, this.arg$2, view);
  }
}
