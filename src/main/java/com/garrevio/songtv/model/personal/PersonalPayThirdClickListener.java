package com.garrevio.songtv.model.personal;

import android.view.View;

/**
 * Forwards clicks to the activity's onPayThirdClick handler, keeping the activity reference for the
 * listener's life.
 */
final class PersonalPayThirdClickListener implements View.OnClickListener {
  private final PersonalActivity activity;

  private PersonalPayThirdClickListener(PersonalActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(PersonalActivity activity) {
    return new PersonalPayThirdClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    PersonalActivity.onPayThirdClick(activity, view);
  }
}
