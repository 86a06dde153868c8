/*
 * As an RxJava Consumer, feeds each BaseBean it receives into PlayerActivity.onDownloadClicked.
 */
package com.garrevio.songtv.model.player;

import com.garrevio.songtv.bean.BaseBean;

import io.reactivex.functions.Consumer;

final class PlayerDownloadBeanConsumer implements Consumer<BaseBean> {
  private final PlayerActivity activity;

  private PlayerDownloadBeanConsumer(PlayerActivity activity) {
    this.activity = activity;
  }

  /**
   * Runs once per delivered item; exceptions from the activity method escape accept unchanged.
   */
  @Override public void accept(BaseBean object) {
    activity.onDownloadClicked(object);
  }

  public static Consumer<BaseBean> create(PlayerActivity activity) {
    return new PlayerDownloadBeanConsumer(activity);
  }
}
