/*
 * RxJava Consumer that keeps one CategoryActivity and passes each received value, cast to
 * BaseBean, to CategoryActivity.lambda$updateDataFilter$5 together with that activity.
 */
package com.garrevio.songtv.model.category;

import com.garrevio.songtv.bean.BaseBean;

import io.reactivex.functions.Consumer;

final class CategoryBeanConsumer
    implements Consumer {
  private final CategoryActivity arg$1;

  private CategoryBeanConsumer(CategoryActivity arg$1) {
    this.arg$1 = arg$1;
  }

  public static Consumer create(CategoryActivity arg$1) {
    return new CategoryBeanConsumer(arg$1);
  }

  @Override
  public void accept(Object parameter) {
    CategoryActivity.lambda$updateDataFilter$5(this.arg$1, (BaseBean) parameter);
  }
}
