package com.garrevio.songtv.model.personal;

import android.view.View;

/**
 * Holds no state, so one shared instance serves every view; clicks go to static cancelRepay.
 */
final class ManagerPayClickListener2900 implements View.OnClickListener {
  private static final ManagerPayClickListener2900 INSTANCE = new ManagerPayClickListener2900();

  private ManagerPayClickListener2900() {
  }

  public static View.OnClickListener getInstance() {
    return INSTANCE;
  }

  @Override
  public void onClick(View view) {
    ManagerPayActivity.cancelRepay(view);
  }
}
