/*
 * Passes each focus gain or loss on a view to PlayerActivity.onBottomFocus.
 */
package com.garrevio.songtv.model.player;

import android.view.View;
import android.view.View.OnFocusChangeListener;

final class PlayerBottomFocusListener implements OnFocusChangeListener {
  private final PlayerActivity activity;

  private PlayerBottomFocusListener(PlayerActivity activity) {
    this.activity = activity;
  }

  /**
   * Both hasFocus values are forwarded, so telling gain from loss is left to the activity.
   */
  @Override public void onFocusChange(View view, boolean hasFocus) {
    activity.onBottomFocus(view, hasFocus);
  }

  public static OnFocusChangeListener create(PlayerActivity activity) {
    return new PlayerBottomFocusListener(activity);
  }
}
