/*
 * Passes every focus change of a view to PlayerActivity.onSeekFocus.
 */
package com.garrevio.songtv.model.player;

import android.view.View;
import android.view.View.OnFocusChangeListener;

final class PlayerSeekFocusListener implements OnFocusChangeListener {
  private final PlayerActivity activity;

  private PlayerSeekFocusListener(PlayerActivity activity) {
    this.activity = activity;
  }

  /**
   * Both gaining and losing focus are forwarded, and hasFocus distinguishes the two.
   */
  @Override public void onFocusChange(View view, boolean hasFocus) {
    activity.onSeekFocus(view, hasFocus);
  }

  public static OnFocusChangeListener create(PlayerActivity activity) {
    return new PlayerSeekFocusListener(activity);
  }
}
