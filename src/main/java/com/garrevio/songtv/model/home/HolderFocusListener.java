/*
 * Turns each focus change on a view into a call on the HomeViewHolder, tagged with the position
 * fixed when create was called.
 */
package com.garrevio.songtv.model.home;

import android.view.View;
import android.view.View.OnFocusChangeListener;

import com.garrevio.songtv.model.home.HomeAdapter.HomeViewHolder;

final class HolderFocusListener implements OnFocusChangeListener {
  private final HomeViewHolder holder;

  private final int position;

  private HolderFocusListener(HomeViewHolder holder, int position) {
    this.holder = holder;
    this.position = position;
  }

  @Override
  public void onFocusChange(View view, boolean hasFocus) {
    // The holder is passed both as the receiver and as the first argument; the stored position
    // stays the same even if the item later moves.
    holder.notifyFocusChange(holder, position, view, hasFocus);
  }

  public static OnFocusChangeListener create(HomeViewHolder holder, int position) {
    return new HolderFocusListener(holder, position);
  }
}
