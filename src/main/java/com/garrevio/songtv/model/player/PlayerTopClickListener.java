/*
 * Forwards each click to PlayerActivity.onTopClicked, passing the clicked view.
 */
package com.garrevio.songtv.model.player;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * The activity is held strongly, keeping it reachable while any view retains this listener.
 */
final class PlayerTopClickListener implements OnClickListener {
  private final PlayerActivity activity;

  private PlayerTopClickListener(PlayerActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View view) {
    activity.onTopClicked(view);
  }

  public static OnClickListener create(PlayerActivity activity) {
    return new PlayerTopClickListener(activity);
  }
}
