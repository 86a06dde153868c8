/*
 * Looks up the home_recycler_item_img view in source and stores it in HomeViewHolder's img field,
 * then clears that field on unbind; each binding can be cleared once.
 */
package com.garrevio.songtv.model.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrevio.songtv.R;
import com.garrevio.songtv.weight.HomeImageView;

public class HomeAdapter$HomeViewHolder_ViewBinding implements Unbinder {
  private HomeAdapter.HomeViewHolder target;

  @UiThread
  public HomeAdapter$HomeViewHolder_ViewBinding(HomeAdapter.HomeViewHolder target, View source) {
    this.target = target;

    // Throws if the view is missing or is not a HomeImageView, so the holder's layout must contain
    // it.
    target.img = Utils.findRequiredViewAsType(source, R.id.home_recycler_item_img, "field 'img'", HomeImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    HomeAdapter.HomeViewHolder target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
  }
}
