package com.garrevio.songtv.model.personal;

import android.view.View;

/**
 * Forwards focus changes to onStepSecondFocusChange on the given activity; each create call makes a new
 * listener.
 */
final class LoginStepSecondFocusListener implements View.OnFocusChangeListener {
  private final LoginActivity activity;

  private LoginStepSecondFocusListener(LoginActivity activity) {
    this.activity = activity;
  }

  public static View.OnFocusChangeListener create(LoginActivity activity) {
    return new LoginStepSecondFocusListener(activity);
  }

  @Override
  public void onFocusChange(View view, boolean hasFocus) {
    // Both focus gain and loss arrive here unfiltered, together with the activity captured when
    // the listener was created.
    LoginActivity.onStepSecondFocusChange(activity, view, hasFocus);
  }
}
