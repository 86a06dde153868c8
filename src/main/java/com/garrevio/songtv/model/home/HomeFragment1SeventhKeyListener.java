/*
 * Key listener that hands every key event on its view, along with the bound fragment, to
 * HomeFragment1's static access$4400.
 */
package com.garrevio.songtv.model.home;

import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnKeyListener;

final class HomeFragment1SeventhKeyListener implements OnKeyListener {
  private final HomeFragment1 fragment;

  private HomeFragment1SeventhKeyListener(HomeFragment1 fragment) {
    this.fragment = fragment;
  }

  @Override
  public boolean onKey(View view, int keyCode, KeyEvent event) {
    // The boolean comes back unchanged; true tells Android the event was consumed and stops
    // further dispatch.
    return HomeFragment1.access$4400(fragment, view, keyCode, event);
  }

  public static OnKeyListener create(HomeFragment1 fragment) {
    return new HomeFragment1SeventhKeyListener(fragment);
  }
}
