package com.garrevio.songtv.model.personal;

import android.view.View;

/**
 * Forwards clicks to the activity's onPayThirdClick handler, keeping the activity reference for the
 * listener's life.
 */
final class PersonalClickListener4100 implements View.OnClickListener {
  private final PersonalActivity activity;

  private PersonalClickListener4100(PersonalActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(PersonalActivity activity) {
    return new PersonalClickListener4100(activity);
  }

  @Override
  public void onClick(View view) {
    PersonalActivity.onPayThirdClick(activity, view);
  }
}
