package com.garrevio.songtv.model.personal;

import android.view.View;

/**
 * Holds no state, so one shared instance serves every view; clicks go to static cancelRepay.
 */
final class ManagerPayCancelClickListener implements View.OnClickListener {
  private static final ManagerPayCancelClickListener INSTANCE = new ManagerPayCancelClickListener();

  private ManagerPayCancelClickListener() {
  }

  public static View.OnClickListener getInstance() {
    return INSTANCE;
  }

  @Override
  public void onClick(View view) {
    // The activity is found from the clicked view's context, which must be a ManagerPayActivity or
    // the cast fails.
    ManagerPayActivity.cancelRepay(view);
  }
}
