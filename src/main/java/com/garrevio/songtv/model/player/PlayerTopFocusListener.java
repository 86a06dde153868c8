/*
 * Sends each focus gain or loss on a view to PlayerActivity.onTopFocus.
 */
package com.garrevio.songtv.model.player;

import android.view.View;
import android.view.View.OnFocusChangeListener;

final class PlayerTopFocusListener implements OnFocusChangeListener {
  private final PlayerActivity activity;

  private PlayerTopFocusListener(PlayerActivity activity) {
    this.activity = activity;
  }

  /**
   * Nothing is filtered here: hasFocus true and false both reach the activity, which decides how
   * to react.
   */
  @Override public void onFocusChange(View view, boolean hasFocus) {
    activity.onTopFocus(view, hasFocus);
  }

  public static OnFocusChangeListener create(PlayerActivity activity) {
    return new PlayerTopFocusListener(activity);
  }
}
