package com.garrevio.songtv.model.personal;

import android.view.View;

/**
 * Forwards clicks to the activity's onManagePayClick handler, keeping the activity reference for the
 * listener's life.
 */
final class PersonalManagePayClickListener implements View.OnClickListener {
  private final PersonalActivity activity;

  private PersonalManagePayClickListener(PersonalActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(PersonalActivity activity) {
    return new PersonalManagePayClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    PersonalActivity.onManagePayClick(activity, view);
  }
}
