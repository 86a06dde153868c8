package com.garrevio.songtv.model.personal;

import android.view.View;

/**
 * Forwards focus changes to the activity's onPayFourthFocusChange handler, keeping the activity reference for
 * the listener's life.
 */
final class PersonalPayFourthFocusListener implements View.OnFocusChangeListener {
  private final PersonalActivity activity;

  private PersonalPayFourthFocusListener(PersonalActivity activity) {
    this.activity = activity;
  }

  public static View.OnFocusChangeListener create(PersonalActivity activity) {
    return new PersonalPayFourthFocusListener(activity);
  }

  @Override
  public void onFocusChange(View view, boolean hasFocus) {
    PersonalActivity.onPayFourthFocusChange(activity, view, hasFocus);
  }
}
