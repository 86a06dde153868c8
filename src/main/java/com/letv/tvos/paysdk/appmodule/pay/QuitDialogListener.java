/*
 * Receives the dialog's choice: onBack for the back row, onConfirm for the confirm row.
 */
package com.letv.tvos.paysdk.appmodule.pay;

public interface QuitDialogListener {
    void onBack();

    void onConfirm();
}
