/*
 * Every create call builds a new instance that keeps a strong reference to the given fragment, so
 * the fragment stays reachable for as long as this listener is referenced.
 */
package com.garrevio.songtv.model.home;

import android.view.View;

import com.garrevio.songtv.model.home.HomeAdapter.OnItemFocusListener;

/**
 * Adapter item-focus callback that passes the view, focus state and position to
 * HomeFragment.onItemFocusChange.
 */
final class HomeFragmentItemFocusListener implements OnItemFocusListener {
  private final HomeFragment fragment;

  private HomeFragmentItemFocusListener(HomeFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onItemFocusChange(View view, boolean hasFocus, int position) {
    // The call is static, with the fragment passed in explicitly as the first argument.
    HomeFragment.onItemFocusChange(fragment, view, hasFocus, position);
  }

  public static OnItemFocusListener create(HomeFragment fragment) {
    return new HomeFragmentItemFocusListener(fragment);
  }
}
