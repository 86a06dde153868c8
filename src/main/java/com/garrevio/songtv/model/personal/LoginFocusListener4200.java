package com.garrevio.songtv.model.personal;

import android.view.View;

/**
 * Forwards focus changes to onStepSecondFocusChange on the given activity; each create call makes a new
 * listener.
 */
final class LoginFocusListener4200 implements View.OnFocusChangeListener {
  private final LoginActivity activity;

  private LoginFocusListener4200(LoginActivity activity) {
    this.activity = activity;
  }

  public static View.OnFocusChangeListener create(LoginActivity activity) {
    return new LoginFocusListener4200(activity);
  }

  @Override
  public void onFocusChange(View view, boolean hasFocus) {
    LoginActivity.onStepSecondFocusChange(activity, view, hasFocus);
  }
}
