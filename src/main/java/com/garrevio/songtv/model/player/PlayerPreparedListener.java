/*
 * Hands the prepared MediaPlayer to PlayerActivity.onInitializePlayer once preparation completes.
 */
package com.garrevio.songtv.model.player;

import android.media.MediaPlayer;
import android.media.MediaPlayer.OnPreparedListener;

/**
 * 播放器准备完成监听
 */
final class PlayerPreparedListener implements OnPreparedListener {
  private final PlayerActivity activity;

  private PlayerPreparedListener(PlayerActivity activity) {
    this.activity = activity;
  }

  /**
   * MediaPlayer calls this after prepare or prepareAsync finishes, so the player is already in its
   * prepared state when the activity receives it.
   */
  @Override public void onPrepared(MediaPlayer object) {
    activity.onInitializePlayer(object);
  }

  public static OnPreparedListener create(PlayerActivity activity) {
    return new PlayerPreparedListener(activity);
  }
}
