/*
 * Sends every focus change of a view to PlayerActivity.onViewFocus.
 */
package com.garrevio.songtv.model.player;

import android.view.View;
import android.view.View.OnFocusChangeListener;

/**
 * 播放器焦点监听
 */
final class PlayerFocusListener implements OnFocusChangeListener {
  private final PlayerActivity activity;

  private PlayerFocusListener(PlayerActivity activity) {
    this.activity = activity;
  }

  /**
   * Fires on both focus gain and loss; hasFocus tells them apart and is passed through as is.
   */
  @Override public void onFocusChange(View view, boolean hasFocus) {
    activity.onViewFocus(view, hasFocus);
  }

  public static OnFocusChangeListener create(PlayerActivity activity) {
    return new PlayerFocusListener(activity);
  }
}
