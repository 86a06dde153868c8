/*
 * Forwards each BaseBean it receives to PlayerActivity.onPlaySongUrlReceived.
 */
package com.garrevio.songtv.model.player;

import com.garrevio.songtv.bean.BaseBean;

import io.reactivex.functions.Consumer;

final class PlayerPlayBeanConsumer implements Consumer<BaseBean> {
  private final PlayerActivity activity;

  private PlayerPlayBeanConsumer(PlayerActivity activity) {
    this.activity = activity;
  }

  @Override public void accept(BaseBean object) {
    activity.onPlaySongUrlReceived(object);
  }

  /**
   * Each call returns a new consumer tied to that activity; the constructor is private, so this is
   * the only way to get one.
   */
  public static Consumer<BaseBean> create(PlayerActivity activity) {
    return new PlayerPlayBeanConsumer(activity);
  }
}
