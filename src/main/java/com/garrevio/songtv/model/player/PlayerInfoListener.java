/*
 * Relays MediaPlayer info callbacks, with their what and extra values, to
 * PlayerActivity.onPlayInfoChanged.
 */
package com.garrevio.songtv.model.player;

import android.media.MediaPlayer;
import android.media.MediaPlayer.OnInfoListener;

/**
 * 播放器消息监听
 */
final class PlayerInfoListener implements OnInfoListener {
  private final PlayerActivity activity;

  private PlayerInfoListener(PlayerActivity activity) {
    this.activity = activity;
  }

  @Override public boolean onInfo(MediaPlayer object, int what, int extra) {
    // Returns the activity's answer unchanged; MediaPlayer reads true as handled and false as not
    // handled.
    return activity.onPlayInfoChanged(object, what, extra);
  }

  public static OnInfoListener create(PlayerActivity activity) {
    return new PlayerInfoListener(activity);
  }
}
