package com.garrevio.songtv.model.personal;

import android.view.View;

/**
 * Forwards clicks to the activity's onRefreshClick handler; each create call returns a new listener.
 */
final class LoginRefreshClickListener implements View.OnClickListener {
  private final LoginActivity activity;

  private LoginRefreshClickListener(LoginActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(LoginActivity activity) {
    return new LoginRefreshClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    // The activity comes from construction, not from view.getContext(), so the clicked view may
    // belong to any context.
    LoginActivity.onRefreshClick(activity, view);
  }
}
