package com.garrevio.songtv.model.personal;

import android.view.View;

/**
 * Forwards focus changes to onStepFirstFocusChange on the given activity; each create call makes a new
 * listener.
 */
final class LoginFocusListener4100 implements View.OnFocusChangeListener {
  private final LoginActivity activity;

  private LoginFocusListener4100(LoginActivity activity) {
    this.activity = activity;
  }

  public static View.OnFocusChangeListener create(LoginActivity activity) {
    return new LoginFocusListener4100(activity);
  }

  @Override
  public void onFocusChange(View view, boolean hasFocus) {
    LoginActivity.onStepFirstFocusChange(activity, view, hasFocus);
  }
}
