/*
 * Routes each click to PlayerActivity.onViewClicked, handing over the clicked view.
 */
package com.garrevio.songtv.model.player;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 播放器点击事件监听
 */
final class PlayerClickListener implements OnClickListener {
  /**
   * The activity is held strongly, so it stays reachable as long as a view keeps this listener.
   */
  private final PlayerActivity activity;

  private PlayerClickListener(PlayerActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View view) {
    activity.onViewClicked(view);
  }

  public static OnClickListener create(PlayerActivity activity) {
    return new PlayerClickListener(activity);
  }
}
