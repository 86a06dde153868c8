/*
 * Forwards every focus change of a view to PlayerActivity.onPlayFocus.
 */
package com.garrevio.songtv.model.player;

import android.view.View;
import android.view.View.OnFocusChangeListener;

final class PlayerControlFocusListener implements OnFocusChangeListener {
  private final PlayerActivity activity;

  private PlayerControlFocusListener(PlayerActivity activity) {
    this.activity = activity;
  }

  /**
   * Both gaining focus (hasFocus true) and losing it (false) reach the activity; no filtering
   * happens here.
   */
  @Override public void onFocusChange(View view, boolean hasFocus) {
    activity.onPlayFocus(view, hasFocus);
  }

  public static OnFocusChangeListener create(PlayerActivity activity) {
    return new PlayerControlFocusListener(activity);
  }
}
