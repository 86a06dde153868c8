/*
 * Runnable that dismisses its AdDialog when the delay posted by the dialog runs out.
 */
package com.letv.tvos.sdk.account.dialog;

final class DismissTask implements Runnable {
    final AdDialog dialog;


    DismissTask(AdDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        dialog.dismiss();
    }
}
