/*
 * Passes each received event object to the static PlayerActivity.onDownloadEvent, so it needs no
 * activity instance.
 */
package com.garrevio.songtv.model.player;

import io.reactivex.functions.Consumer;

final class PlayerDownloadEventConsumer implements Consumer<zlc.season.rxdownload2.entity.b> {
  /**
   * One shared instance is enough because the class holds no state; getInstance always returns it.
   */
  private static final PlayerDownloadEventConsumer INSTANCE = new PlayerDownloadEventConsumer();

  private PlayerDownloadEventConsumer() {
  }

  @Override public void accept(zlc.season.rxdownload2.entity.b object) {
    PlayerActivity.onDownloadEvent(object);
  }

  public static Consumer<zlc.season.rxdownload2.entity.b> getInstance() {
    return INSTANCE;
  }
}
