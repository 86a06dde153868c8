package com.garrevio.songtv.model.personal;

import android.view.View;

/**
 * Forwards clicks to the activity's onHeadImageClick handler, keeping the activity reference for the
 * listener's life.
 */
final class PersonalHeadImageClickListener implements View.OnClickListener {
  private final PersonalActivity activity;

  private PersonalHeadImageClickListener(PersonalActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(PersonalActivity activity) {
    return new PersonalHeadImageClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    PersonalActivity.onHeadImageClick(activity, view);
  }
}
