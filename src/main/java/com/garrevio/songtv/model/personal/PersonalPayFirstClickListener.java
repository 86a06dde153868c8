package com.garrevio.songtv.model.personal;

import android.view.View;

/**
 * Forwards clicks to the activity's onPayFirstClick handler, keeping the activity reference for the
 * listener's life.
 */
final class PersonalPayFirstClickListener implements View.OnClickListener {
  private final PersonalActivity activity;

  private PersonalPayFirstClickListener(PersonalActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(PersonalActivity activity) {
    return new PersonalPayFirstClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    PersonalActivity.onPayFirstClick(activity, view);
  }
}
