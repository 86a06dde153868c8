/*
 * Click listener that sends each click on its view, along with the fragment it was created for, to
 * HomeFragment1's static access$3200; create builds a new instance on every call.
 */
package com.garrevio.songtv.model.home;

import android.view.View;
import android.view.View.OnClickListener;

final class HomeFragment1ClickListener implements OnClickListener {
  private final HomeFragment1 fragment;

  private HomeFragment1ClickListener(HomeFragment1 fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    HomeFragment1.access$3200(fragment, view);
  }

  public static OnClickListener create(HomeFragment1 fragment) {
    return new HomeFragment1ClickListener(fragment);
  }
}
