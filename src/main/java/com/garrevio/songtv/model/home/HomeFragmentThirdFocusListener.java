package com.garrevio.songtv.model.home;

import android.view.View;
import android.view.View.OnFocusChangeListener;

/**
 * Forwards focus changes to HomeFragment.onSettingFocusChange. It keeps the fragment alive while the
 * listener stays attached.
 */
final class HomeFragmentThirdFocusListener implements OnFocusChangeListener {
  private final HomeFragment fragment;

  private HomeFragmentThirdFocusListener(HomeFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onFocusChange(View view, boolean hasFocus) {
    HomeFragment.onSettingFocusChange(fragment, view, hasFocus);
  }

  public static OnFocusChangeListener create(HomeFragment fragment) {
    return new HomeFragmentThirdFocusListener(fragment);
  }
}
