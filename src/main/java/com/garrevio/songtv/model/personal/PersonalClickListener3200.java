package com.garrevio.songtv.model.personal;

import android.view.View;

/**
 * Forwards clicks to the activity's onHeadImageClick handler, keeping the activity reference for the
 * listener's life.
 */
final class PersonalClickListener3200 implements View.OnClickListener {
  private final PersonalActivity activity;

  private PersonalClickListener3200(PersonalActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(PersonalActivity activity) {
    return new PersonalClickListener3200(activity);
  }

  @Override
  public void onClick(View view) {
    PersonalActivity.onHeadImageClick(activity, view);
  }
}
