package com.garrevio.songtv.model.personal;

import android.view.View;

/**
 * Forwards focus changes to the activity's onManagePayFocusChange handler, keeping the activity reference for
 * the listener's life.
 */
final class PersonalManagePayFocusListener implements View.OnFocusChangeListener {
  private final PersonalActivity activity;

  private PersonalManagePayFocusListener(PersonalActivity activity) {
    this.activity = activity;
  }

  public static View.OnFocusChangeListener create(PersonalActivity activity) {
    return new PersonalManagePayFocusListener(activity);
  }

  @Override
  public void onFocusChange(View view, boolean hasFocus) {
    PersonalActivity.onManagePayFocusChange(activity, view, hasFocus);
  }
}
