/*
 * Hands each MediaPlayer completion callback to PlayerActivity.onPlayCompletion, along with the
 * player that finished.
 */
package com.garrevio.songtv.model.player;

import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;

final class PlayerCompletionListener implements OnCompletionListener {
  private final PlayerActivity activity;

  private PlayerCompletionListener(PlayerActivity activity) {
    this.activity = activity;
  }

  /**
   * Android calls this when playback reaches the end, and also after an error whose
   * OnErrorListener returned false.
   */
  @Override public void onCompletion(MediaPlayer object) {
    activity.onPlayCompletion(object);
  }

  public static OnCompletionListener create(PlayerActivity activity) {
    return new PlayerCompletionListener(activity);
  }
}
