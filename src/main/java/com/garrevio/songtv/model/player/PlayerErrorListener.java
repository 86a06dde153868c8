/*
 * Forwards MediaPlayer error callbacks, with their what and extra codes, to
 * PlayerActivity.onPlayException.
 */
package com.garrevio.songtv.model.player;

import android.media.MediaPlayer;
import android.media.MediaPlayer.OnErrorListener;

/**
 * 播放器错误监听
 */
final class PlayerErrorListener implements OnErrorListener {
  private final PlayerActivity activity;

  private PlayerErrorListener(PlayerActivity activity) {
    this.activity = activity;
  }

  @Override public boolean onError(MediaPlayer object, int what, int extra) {
    // The activity's return value goes straight back to MediaPlayer: true marks the error as
    // handled, while false also makes the player call its OnCompletionListener.
    return activity.onPlayException(object, what, extra);
  }

  public static OnErrorListener create(PlayerActivity activity) {
    return new PlayerErrorListener(activity);
  }
}
