package com.garrevio.songtv.model.personal;

import android.view.View;

/**
 * Forwards focus changes to the activity's onPaySecondFocusChange handler, keeping the activity reference for
 * the listener's life.
 */
final class PersonalPaySecondFocusListener implements View.OnFocusChangeListener {
  private final PersonalActivity activity;

  private PersonalPaySecondFocusListener(PersonalActivity activity) {
    this.activity = activity;
  }

  public static View.OnFocusChangeListener create(PersonalActivity activity) {
    return new PersonalPaySecondFocusListener(activity);
  }

  @Override
  public void onFocusChange(View view, boolean hasFocus) {
    PersonalActivity.onPaySecondFocusChange(activity, view, hasFocus);
  }
}
