package com.garrevio.songtv.model.personal;

import android.view.View;

/**
 * Holds no state, so one shared instance serves every view; clicks go to static onBackClick.
 */
final class ManagerPayClickListener3000 implements View.OnClickListener {
  private static final ManagerPayClickListener3000 INSTANCE = new ManagerPayClickListener3000();

  private ManagerPayClickListener3000() {
  }

  public static View.OnClickListener getInstance() {
    return INSTANCE;
  }

  @Override
  public void onClick(View view) {
    ManagerPayActivity.onBackClick(view);
  }
}
