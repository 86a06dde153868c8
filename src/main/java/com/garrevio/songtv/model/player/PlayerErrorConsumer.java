/*
 * Hands whatever object it receives, of any type, to the static PlayerActivity.onBindCallError.
 */
package com.garrevio.songtv.model.player;

import io.reactivex.functions.Consumer;

final class PlayerErrorConsumer implements Consumer<Object> {
  /**
   * Kept as a single shared instance, since nothing here holds state.
   */
  private static final PlayerErrorConsumer INSTANCE = new PlayerErrorConsumer();

  private PlayerErrorConsumer() {
  }

  @Override public void accept(Object object) {
    PlayerActivity.onBindCallError(object);
  }

  public static Consumer<Object> getInstance() {
    return INSTANCE;
  }
}
