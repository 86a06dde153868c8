package com.garrevio.songtv.model.personal;

import android.view.View;

/**
 * Forwards focus changes to the activity's onHeadImageFocusChange handler, keeping the activity reference for
 * the listener's life.
 */
final class PersonalHeadImageFocusListener implements View.OnFocusChangeListener {
  private final PersonalActivity activity;

  private PersonalHeadImageFocusListener(PersonalActivity activity) {
    this.activity = activity;
  }

  public static View.OnFocusChangeListener create(PersonalActivity activity) {
    return new PersonalHeadImageFocusListener(activity);
  }

  @Override
  public void onFocusChange(View view, boolean hasFocus) {
    PersonalActivity.onHeadImageFocusChange(activity, view, hasFocus);
  }
}
