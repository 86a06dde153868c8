/*
 * As an RxJava Consumer, passes each List it receives to PlayerActivity.onListOfSongsReceived.
 */
package com.garrevio.songtv.model.player;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * The raw List type means element types are not checked here, so the receiver gets whatever the
 * stream emits.
 */
final class PlayerListConsumer implements Consumer<List> {
  private final PlayerActivity activity;

  private PlayerListConsumer(PlayerActivity activity) {
    this.activity = activity;
  }

  @Override public void accept(List object) {
    activity.onListOfSongsReceived(object);
  }

  public static Consumer<List> create(PlayerActivity activity) {
    return new PlayerListConsumer(activity);
  }
}
