package com.garrevio.songtv.model.personal;

import android.view.View;

/**
 * Forwards focus changes to onStepFirstFocusChange on the given activity; each create call makes a new
 * listener.
 */
final class LoginStepFirstFocusListener implements View.OnFocusChangeListener {
  private final LoginActivity activity;

  private LoginStepFirstFocusListener(LoginActivity activity) {
    this.activity = activity;
  }

  public static View.OnFocusChangeListener create(LoginActivity activity) {
    return new LoginStepFirstFocusListener(activity);
  }

  @Override
  public void onFocusChange(View view, boolean hasFocus) {
    // Forwarded for focus loss too; the handler receives the activity stored at create time, not
    // the view's context.
    LoginActivity.onStepFirstFocusChange(activity, view, hasFocus);
  }
}
