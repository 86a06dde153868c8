/*
 * Forwards every focus change of a view to PlayerActivity.onActionFocus, both gains and losses.
 */
package com.garrevio.songtv.model.player;

import android.view.View;
import android.view.View.OnFocusChangeListener;

final class PlayerActionFocusListener implements OnFocusChangeListener {
  private final PlayerActivity activity;

  private PlayerActionFocusListener(PlayerActivity activity) {
    this.activity = activity;
  }

  /**
   * hasFocus is true when the view gains focus and false when it loses it; the activity receives
   * both cases unfiltered.
   */
  @Override public void onFocusChange(View view, boolean hasFocus) {
    activity.onActionFocus(view, hasFocus);
  }

  public static OnFocusChangeListener create(PlayerActivity activity) {
    return new PlayerActionFocusListener(activity);
  }
}
