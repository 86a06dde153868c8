/*
 * As an RxJava Consumer, passes each BaseBean it receives to PlayerActivity.onCollectClicked.
 */
package com.garrevio.songtv.model.player;

import com.garrevio.songtv.bean.BaseBean;

import io.reactivex.functions.Consumer;

final class PlayerCollectBeanConsumer implements Consumer<BaseBean> {
  private final PlayerActivity activity;

  private PlayerCollectBeanConsumer(PlayerActivity activity) {
    this.activity = activity;
  }

  /**
   * Called once per emitted item; anything the activity method throws propagates out of accept.
   */
  @Override public void accept(BaseBean object) {
    activity.onCollectClicked(object);
  }

  public static Consumer<BaseBean> create(PlayerActivity activity) {
    return new PlayerCollectBeanConsumer(activity);
  }
}
