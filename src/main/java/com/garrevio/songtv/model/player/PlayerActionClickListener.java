/*
 * Forwards each view click to PlayerActivity.onActionClicked, passing along the clicked view.
 */
package com.garrevio.songtv.model.player;

import android.view.View;
import android.view.View.OnClickListener;

final class PlayerActionClickListener implements OnClickListener {
  private final PlayerActivity activity;

  private PlayerActionClickListener(PlayerActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View view) {
    activity.onActionClicked(view);
  }

  /**
   * This is the only way to build one, as the constructor is private; each call makes a new
   * instance for the given activity.
   */
  public static OnClickListener create(PlayerActivity activity) {
    return new PlayerActionClickListener(activity);
  }
}
