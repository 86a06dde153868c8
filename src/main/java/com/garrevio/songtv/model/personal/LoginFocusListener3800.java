package com.garrevio.songtv.model.personal;

import android.view.View;

/**
 * Forwards focus changes to the activity's onQrcodeFocusChange handler, keeping the activity reference for
 * the listener's life.
 */
final class LoginFocusListener3800 implements View.OnFocusChangeListener {
  private final LoginActivity activity;

  private LoginFocusListener3800(LoginActivity activity) {
    this.activity = activity;
  }

  public static View.OnFocusChangeListener create(LoginActivity activity) {
    return new LoginFocusListener3800(activity);
  }

  @Override
  public void onFocusChange(View view, boolean hasFocus) {
    LoginActivity.onQrcodeFocusChange(activity, view, hasFocus);
  }
}
