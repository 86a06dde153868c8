package com.garrevio.songtv.model.personal;

import com.garrevio.songtv.bean.BaseBean;

import io.reactivex.functions.Consumer;

/**
 * Passes each emitted value to showOrderUi as a BaseBean; a value of another type throws
 * ClassCastException.
 */
final class PersonalOrderUiConsumer implements Consumer {
  private final PersonalActivity activity;

  private PersonalOrderUiConsumer(PersonalActivity activity) {
    this.activity = activity;
  }

  public static Consumer create(PersonalActivity activity) {
    return new PersonalOrderUiConsumer(activity);
  }

  @Override
  public void accept(Object value) {
    PersonalActivity.showOrderUi(activity, (BaseBean) value);
  }
}
