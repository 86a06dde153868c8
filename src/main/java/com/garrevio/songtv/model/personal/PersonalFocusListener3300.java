package com.garrevio.songtv.model.personal;

import android.view.View;

/**
 * Forwards focus changes to the activity's onManagePayFocusChange handler, keeping the activity reference for
 * the listener's life.
 */
final class PersonalFocusListener3300 implements View.OnFocusChangeListener {
  private final PersonalActivity activity;

  private PersonalFocusListener3300(PersonalActivity activity) {
    this.activity = activity;
  }

  public static View.OnFocusChangeListener create(PersonalActivity activity) {
    return new PersonalFocusListener3300(activity);
  }

  @Override
  public void onFocusChange(View view, boolean hasFocus) {
    PersonalActivity.onManagePayFocusChange(activity, view, hasFocus);
  }
}
