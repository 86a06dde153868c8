package com.garrevio.songtv.model.personal;

import android.view.View;

/**
 * Forwards focus changes to the activity's onPayThirdFocusChange handler, keeping the activity reference for
 * the listener's life.
 */
final class PersonalPayThirdFocusListener implements View.OnFocusChangeListener {
  private final PersonalActivity activity;

  private PersonalPayThirdFocusListener(PersonalActivity activity) {
    this.activity = activity;
  }

  public static View.OnFocusChangeListener create(PersonalActivity activity) {
    return new PersonalPayThirdFocusListener(activity);
  }

  @Override
  public void onFocusChange(View view, boolean hasFocus) {
    PersonalActivity.onPayThirdFocusChange(activity, view, hasFocus);
  }
}
