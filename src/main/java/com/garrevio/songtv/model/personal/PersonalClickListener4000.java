package com.garrevio.songtv.model.personal;

import android.view.View;

/**
 * Forwards clicks to the activity's onPaySecondClick handler, keeping the activity reference for the
 * listener's life.
 */
final class PersonalClickListener4000 implements View.OnClickListener {
  private final PersonalActivity activity;

  private PersonalClickListener4000(PersonalActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(PersonalActivity activity) {
    return new PersonalClickListener4000(activity);
  }

  @Override
  public void onClick(View view) {
    PersonalActivity.onPaySecondClick(activity, view);
  }
}
