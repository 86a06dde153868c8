package com.garrevio.songtv.model.personal;

import android.view.View;

/**
 * Forwards focus changes to onStepThirdFocusChange on the given activity; each create call makes a new
 * listener.
 */
final class LoginStepThirdFocusListener implements View.OnFocusChangeListener {
  private final LoginActivity activity;

  private LoginStepThirdFocusListener(LoginActivity activity) {
    this.activity = activity;
  }

  public static View.OnFocusChangeListener create(LoginActivity activity) {
    return new LoginStepThirdFocusListener(activity);
  }

  @Override
  public void onFocusChange(View view, boolean hasFocus) {
    // No hasFocus check here: losing focus is forwarded exactly like gaining it, with the stored
    // activity.
    LoginActivity.onStepThirdFocusChange(activity, view, hasFocus);
  }
}
