/*
 * RxJava Consumer that passes each emitted item, along with the bound fragment, to HomeFragment1's
 * static access$2900.
 */
package com.garrevio.songtv.model.home;

import com.garrevio.songtv.bean.BaseBean;

import io.reactivex.functions.Consumer;

final class HomeFragment1DataConsumer implements Consumer {
  private final HomeFragment1 fragment;

  private HomeFragment1DataConsumer(HomeFragment1 fragment) {
    this.fragment = fragment;
  }

  @Override
  public void accept(Object datum) {
    // The raw Consumer accepts Object, so an item that is not a BaseBean fails here with a
    // ClassCastException.
    HomeFragment1.access$2900(fragment, (BaseBean)datum);
  }

  public static Consumer create(HomeFragment1 fragment) {
    return new HomeFragment1DataConsumer(fragment);
  }
}
