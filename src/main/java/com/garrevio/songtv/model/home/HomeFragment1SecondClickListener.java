/*
 * Click listener that sends each click on its view, along with the bound fragment, to
 * HomeFragment1's static access$3400; every create call returns a new instance.
 */
package com.garrevio.songtv.model.home;

import android.view.View;
import android.view.View.OnClickListener;

final class HomeFragment1SecondClickListener implements OnClickListener {
  private final HomeFragment1 fragment;

  private HomeFragment1SecondClickListener(HomeFragment1 fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    HomeFragment1.access$3400(fragment, view);
  }

  public static OnClickListener create(HomeFragment1 fragment) {
    return new HomeFragment1SecondClickListener(fragment);
  }
}
