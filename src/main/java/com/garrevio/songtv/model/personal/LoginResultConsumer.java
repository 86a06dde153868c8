package com.garrevio.songtv.model.personal;

import com.garrevio.songtv.bean.BaseBean;

import io.reactivex.functions.Consumer;

/**
 * Passes each emitted value to onLoginResult as a BaseBean; any other type throws
 * ClassCastException.
 */
final class LoginResultConsumer implements Consumer {
  private final LoginActivity.PollHandler activity;

  private LoginResultConsumer(LoginActivity.PollHandler activity) {
    this.activity = activity;
  }

  public static Consumer create(LoginActivity.PollHandler activity) {
    return new LoginResultConsumer(activity);
  }

  @Override
  public void accept(Object value) {
    // Raw cast: only the outer type is checked, so a BaseBean with unexpected content still
    // reaches onLoginResult.
    LoginActivity.PollHandler.onLoginResult(activity, (BaseBean) value);
  }
}
