package com.garrevio.songtv.model.personal;

import android.view.View;

/**
 * Forwards clicks to the activity's onPayFirstClick handler, keeping the activity reference for the
 * listener's life.
 */
final class PersonalClickListener3900 implements View.OnClickListener {
  private final PersonalActivity activity;

  private PersonalClickListener3900(PersonalActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(PersonalActivity activity) {
    return new PersonalClickListener3900(activity);
  }

  @Override
  public void onClick(View view) {
    PersonalActivity.onPayFirstClick(activity, view);
  }
}
