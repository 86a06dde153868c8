/*
 * Forwards each click on a view to PlayerActivity.onBottomClicked with that view.
 */
package com.garrevio.songtv.model.player;

import android.view.View;
import android.view.View.OnClickListener;

final class PlayerBottomClickListener implements OnClickListener {
  private final PlayerActivity activity;

  private PlayerBottomClickListener(PlayerActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View view) {
    activity.onBottomClicked(view);
  }

  /**
   * Each call makes a new instance bound to the given activity; the private constructor leaves
   * this factory as the only entry point.
   */
  public static OnClickListener create(PlayerActivity activity) {
    return new PlayerBottomClickListener(activity);
  }
}
