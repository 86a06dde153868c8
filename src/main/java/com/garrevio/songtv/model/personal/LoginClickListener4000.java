package com.garrevio.songtv.model.personal;

import android.view.View;

/**
 * Forwards clicks to the activity's onRefreshClick handler; each create call returns a new listener.
 */
final class LoginClickListener4000 implements View.OnClickListener {
  private final LoginActivity activity;

  private LoginClickListener4000(LoginActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(LoginActivity activity) {
    return new LoginClickListener4000(activity);
  }

  @Override
  public void onClick(View view) {
    LoginActivity.onRefreshClick(activity, view);
  }
}
