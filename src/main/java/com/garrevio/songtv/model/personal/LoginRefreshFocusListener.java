package com.garrevio.songtv.model.personal;

import android.view.View;

/**
 * Forwards focus changes to onRefreshFocusChange on the given activity; each create call makes a new
 * listener.
 */
final class LoginRefreshFocusListener implements View.OnFocusChangeListener {
  private final LoginActivity activity;

  private LoginRefreshFocusListener(LoginActivity activity) {
    this.activity = activity;
  }

  public static View.OnFocusChangeListener create(LoginActivity activity) {
    return new LoginRefreshFocusListener(activity);
  }

  @Override
  public void onFocusChange(View view, boolean hasFocus) {
    // Called on focus loss as well as gain; nothing is filtered here, so any check of hasFocus
    // happens in onRefreshFocusChange.
    LoginActivity.onRefreshFocusChange(activity, view, hasFocus);
  }
}
