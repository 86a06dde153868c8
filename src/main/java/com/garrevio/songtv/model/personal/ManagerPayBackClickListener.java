package com.garrevio.songtv.model.personal;

import android.view.View;

/**
 * Holds no state, so one shared instance serves every view; clicks go to static onBackClick.
 */
final class ManagerPayBackClickListener implements View.OnClickListener {
  private static final ManagerPayBackClickListener INSTANCE = new ManagerPayBackClickListener();

  private ManagerPayBackClickListener() {
  }

  public static View.OnClickListener getInstance() {
    return INSTANCE;
  }

  @Override
  public void onClick(View view) {
    // onBackClick casts the view's context to ManagerPayActivity; a view from another screen
    // throws ClassCastException.
    ManagerPayActivity.onBackClick(view);
  }
}
