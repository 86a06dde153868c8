/*
 * Key listener that hands every key event on its view, along with the bound fragment, to
 * HomeFragment1's static access$3900.
 */
package com.garrevio.songtv.model.home;

import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnKeyListener;

final class HomeFragment1SecondKeyListener implements OnKeyListener {
  private final HomeFragment1 fragment;

  private HomeFragment1SecondKeyListener(HomeFragment1 fragment) {
    this.fragment = fragment;
  }

  @Override
  public boolean onKey(View view, int keyCode, KeyEvent event) {
    // The boolean comes back unchanged; true tells Android the event was consumed and stops
    // further dispatch.
    return HomeFragment1.access$3900(fragment, view, keyCode, event);
  }

  public static OnKeyListener create(HomeFragment1 fragment) {
    return new HomeFragment1SecondKeyListener(fragment);
  }
}
