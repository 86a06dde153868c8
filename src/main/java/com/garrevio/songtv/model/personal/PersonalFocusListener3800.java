package com.garrevio.songtv.model.personal;

import android.view.View;

/**
 * Forwards focus changes to the activity's onPayFourthFocusChange handler, keeping the activity reference for
 * the listener's life.
 */
final class PersonalFocusListener3800 implements View.OnFocusChangeListener {
  private final PersonalActivity activity;

  private PersonalFocusListener3800(PersonalActivity activity) {
    this.activity = activity;
  }

  public static View.OnFocusChangeListener create(PersonalActivity activity) {
    return new PersonalFocusListener3800(activity);
  }

  @Override
  public void onFocusChange(View view, boolean hasFocus) {
    PersonalActivity.onPayFourthFocusChange(activity, view, hasFocus);
  }
}
