package com.letv.tvos.paysdk.interfaces;

import android.view.View;

/**
 * What a pay fragment asks of the pay centre around it.
 */
public interface OnFragmentListener {
    /**
     * @param isButton true for buttons and inputs, false for grid items
     */
    void onFragmentFocusChange(View view, boolean hasFocus, boolean isButton);

    /**
     * Closes whichever pay centre dialogs are showing.
     */
    void dismissActivityDialog();

    /**
     * Ends the pay centre with a fade.
     */
    void onFragmentBackPressed();
}
