package com.garrevio.songtv.model.personal;

import android.view.View;

/**
 * Forwards clicks to the activity's onPaySecondClick handler, keeping the activity reference for the
 * listener's life.
 */
final class PersonalPaySecondClickListener implements View.OnClickListener {
  private final PersonalActivity activity;

  private PersonalPaySecondClickListener(PersonalActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(PersonalActivity activity) {
    return new PersonalPaySecondClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    PersonalActivity.onPaySecondClick(activity, view);
  }
}
