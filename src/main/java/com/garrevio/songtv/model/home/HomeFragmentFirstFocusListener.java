package com.garrevio.songtv.model.home;

import android.view.View;
import android.view.View.OnFocusChangeListener;

/**
 * Forwards focus changes for a HomeFragment view to its onMoreFocusChange handler. It holds a strong
 * reference to the fragment.
 */
final class HomeFragmentFirstFocusListener implements OnFocusChangeListener {
  private final HomeFragment fragment;

  private HomeFragmentFirstFocusListener(HomeFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onFocusChange(View view, boolean hasFocus) {
    HomeFragment.onMoreFocusChange(fragment, view, hasFocus);
  }

  public static OnFocusChangeListener create(HomeFragment fragment) {
    return new HomeFragmentFirstFocusListener(fragment);
  }
}
