/*
 * Forwards each click to PlayerActivity.onReloadClicked with the clicked view.
 */
package com.garrevio.songtv.model.player;

import android.view.View;
import android.view.View.OnClickListener;

final class PlayerReloadClickListener implements OnClickListener {
  private final PlayerActivity activity;

  private PlayerReloadClickListener(PlayerActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View view) {
    activity.onReloadClicked(view);
  }

  /**
   * This is the only way to build one; each call creates a new listener for the given activity.
   */
  public static OnClickListener create(PlayerActivity activity) {
    return new PlayerReloadClickListener(activity);
  }
}
