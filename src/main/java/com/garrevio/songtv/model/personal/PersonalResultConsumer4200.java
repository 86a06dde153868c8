package com.garrevio.songtv.model.personal;

import com.garrevio.songtv.bean.BaseBean;

import io.reactivex.functions.Consumer;

/**
 * Passes each emitted value to showOrderUi as a BaseBean; a value of another type throws
 * ClassCastException.
 */
final class PersonalResultConsumer4200 implements Consumer {
  private final PersonalActivity activity;

  private PersonalResultConsumer4200(PersonalActivity activity) {
    this.activity = activity;
  }

  public static Consumer create(PersonalActivity activity) {
    return new PersonalResultConsumer4200(activity);
  }

  @Override
  public void accept(Object value) {
    PersonalActivity.showOrderUi(activity, (BaseBean) value);
  }
}
