/*
 * RxJava Function that keeps one CategoryActivity and maps each value, cast to BaseBean, to
 * whatever CategoryActivity.lambda$getData$4 returns for that activity and bean.
 */
package com.garrevio.songtv.model.category;

import com.garrevio.songtv.bean.BaseBean;

import io.reactivex.functions.Function;

final class CategoryBeanFunction
    implements Function {
  private final CategoryActivity arg$1;

  private CategoryBeanFunction(CategoryActivity arg$1) {
    this.arg$1 = arg$1;
  }

  public static Function create(CategoryActivity arg$1) {
    return new CategoryBeanFunction(arg$1);
  }

  @Override
  public Object apply(Object parameter) {
    return CategoryActivity.lambda$getData$4(this.arg$1, (BaseBean) parameter);
  }
}
