/*
 * Runnable that gives focus to the stored view and moves the activity's focus frame onto it when
 * run; a null view does nothing.
 */
package com.letv.tvos.paysdk.appmodule.pay;

import android.view.View;

final class FocusRunnable implements Runnable {
    final PayHomeActivity activity;
    final View view;

    FocusRunnable(PayHomeActivity payHomeActivity, View view) {
        this.activity = payHomeActivity;
        this.view = view;
    }

    @Override
    public final void run() {
        if (this.view != null) {
            this.view.requestFocus();
            this.activity.focusFrame.moveTo(this.view, 2);
        }
    }
}
