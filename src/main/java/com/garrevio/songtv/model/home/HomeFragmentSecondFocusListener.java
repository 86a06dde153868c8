package com.garrevio.songtv.model.home;

import android.view.View;
import android.view.View.OnFocusChangeListener;

/**
 * Forwards focus changes to HomeFragment.onPersonalFocusChange. It keeps the fragment alive while the
 * listener stays attached.
 */
final class HomeFragmentSecondFocusListener implements OnFocusChangeListener {
  private final HomeFragment fragment;

  private HomeFragmentSecondFocusListener(HomeFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onFocusChange(View view, boolean hasFocus) {
    HomeFragment.onPersonalFocusChange(fragment, view, hasFocus);
  }

  public static OnFocusChangeListener create(HomeFragment fragment) {
    return new HomeFragmentSecondFocusListener(fragment);
  }
}
