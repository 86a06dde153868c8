/*
 * Stateless RxJava Consumer shared as one INSTANCE; because it keeps no activity, it passes each
 * value, cast to BaseBean, straight to CategoryActivity.lambda$getData$3.
 */
package com.garrevio.songtv.model.category;

import com.garrevio.songtv.bean.BaseBean;

import io.reactivex.functions.Consumer;

final class CategoryCompleteConsumer
    implements Consumer {
  private static final CategoryCompleteConsumer INSTANCE = new CategoryCompleteConsumer();

  private CategoryCompleteConsumer() {
  }

  public static Consumer getInstance() {
    return INSTANCE;
  }

  @Override
  public void accept(Object parameter) {
    CategoryActivity.lambda$getData$3((BaseBean) parameter);
  }
}
