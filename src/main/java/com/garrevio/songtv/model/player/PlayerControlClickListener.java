/*
 * Forwards each click to PlayerActivity.onPlayClicked with the clicked view.
 */
package com.garrevio.songtv.model.player;

import android.view.View;
import android.view.View.OnClickListener;

final class PlayerControlClickListener implements OnClickListener {
  private final PlayerActivity activity;

  private PlayerControlClickListener(PlayerActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View view) {
    activity.onPlayClicked(view);
  }

  /**
   * Builds a fresh listener bound to the given activity; the constructor is private, so this is
   * the only way to get one.
   */
  public static OnClickListener create(PlayerActivity activity) {
    return new PlayerControlClickListener(activity);
  }
}
