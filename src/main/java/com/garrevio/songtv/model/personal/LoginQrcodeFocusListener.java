package com.garrevio.songtv.model.personal;

import android.view.View;

/**
 * Forwards focus changes to the activity's onQrcodeFocusChange handler, keeping the activity reference for
 * the listener's life.
 */
final class LoginQrcodeFocusListener implements View.OnFocusChangeListener {
  private final LoginActivity activity;

  private LoginQrcodeFocusListener(LoginActivity activity) {
    this.activity = activity;
  }

  public static View.OnFocusChangeListener create(LoginActivity activity) {
    return new LoginQrcodeFocusListener(activity);
  }

  @Override
  public void onFocusChange(View view, boolean hasFocus) {
    // Runs on both gaining and losing focus; hasFocus is passed through unchanged, so the handler
    // decides what to do on loss.
    LoginActivity.onQrcodeFocusChange(activity, view, hasFocus);
  }
}
