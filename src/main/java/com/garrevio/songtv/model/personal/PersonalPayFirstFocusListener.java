package com.garrevio.songtv.model.personal;

import android.view.View;

/**
 * Forwards focus changes to the activity's onPayFirstFocusChange handler, keeping the activity reference for
 * the listener's life.
 */
final class PersonalPayFirstFocusListener implements View.OnFocusChangeListener {
  private final PersonalActivity activity;

  private PersonalPayFirstFocusListener(PersonalActivity activity) {
    this.activity = activity;
  }

  public static View.OnFocusChangeListener create(PersonalActivity activity) {
    return new PersonalPayFirstFocusListener(activity);
  }

  @Override
  public void onFocusChange(View view, boolean hasFocus) {
    PersonalActivity.onPayFirstFocusChange(activity, view, hasFocus);
  }
}
