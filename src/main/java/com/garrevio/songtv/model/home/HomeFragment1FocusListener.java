/*
 * Focus listener that reports each gain or loss of focus, with the view, to HomeFragment1's static
 * access$3000 for the bound fragment; it holds a strong reference to that fragment.
 */
package com.garrevio.songtv.model.home;

import android.view.View;
import android.view.View.OnFocusChangeListener;

final class HomeFragment1FocusListener implements OnFocusChangeListener {
  private final HomeFragment1 fragment;

  private HomeFragment1FocusListener(HomeFragment1 fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onFocusChange(View view, boolean hasFocus) {
    HomeFragment1.access$3000(fragment, view, hasFocus);
  }

  public static OnFocusChangeListener create(HomeFragment1 fragment) {
    return new HomeFragment1FocusListener(fragment);
  }
}
