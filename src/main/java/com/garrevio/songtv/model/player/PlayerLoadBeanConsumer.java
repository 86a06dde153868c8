/*
 * Passes each BaseBean it receives to PlayerActivity.onLoadSongUrlReceived.
 */
package com.garrevio.songtv.model.player;

import com.garrevio.songtv.bean.BaseBean;

import io.reactivex.functions.Consumer;

final class PlayerLoadBeanConsumer implements Consumer<BaseBean> {
  private final PlayerActivity activity;

  private PlayerLoadBeanConsumer(PlayerActivity activity) {
    this.activity = activity;
  }

  /**
   * Invoked once per emitted item; anything the activity method throws leaves accept as is.
   */
  @Override public void accept(BaseBean object) {
    activity.onLoadSongUrlReceived(object);
  }

  public static Consumer<BaseBean> create(PlayerActivity activity) {
    return new PlayerLoadBeanConsumer(activity);
  }
}
