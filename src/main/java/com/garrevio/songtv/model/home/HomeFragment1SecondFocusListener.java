/*
 * Focus listener that reports each gain or loss of focus, with the view, to HomeFragment1's static
 * access$3300 for the bound fragment; it holds a strong reference to that fragment.
 */
package com.garrevio.songtv.model.home;

import android.view.View;
import android.view.View.OnFocusChangeListener;

final class HomeFragment1SecondFocusListener implements OnFocusChangeListener {
  private final HomeFragment1 fragment;

  private HomeFragment1SecondFocusListener(HomeFragment1 fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onFocusChange(View view, boolean hasFocus) {
    HomeFragment1.access$3300(fragment, view, hasFocus);
  }

  public static OnFocusChangeListener create(HomeFragment1 fragment) {
    return new HomeFragment1SecondFocusListener(fragment);
  }
}
