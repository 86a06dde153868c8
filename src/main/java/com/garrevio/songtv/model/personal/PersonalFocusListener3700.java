package com.garrevio.songtv.model.personal;

import android.view.View;

/**
 * Forwards focus changes to the activity's onPayThirdFocusChange handler, keeping the activity reference for
 * the listener's life.
 */
final class PersonalFocusListener3700 implements View.OnFocusChangeListener {
  private final PersonalActivity activity;

  private PersonalFocusListener3700(PersonalActivity activity) {
    this.activity = activity;
  }

  public static View.OnFocusChangeListener create(PersonalActivity activity) {
    return new PersonalFocusListener3700(activity);
  }

  @Override
  public void onFocusChange(View view, boolean hasFocus) {
    PersonalActivity.onPayThirdFocusChange(activity, view, hasFocus);
  }
}
