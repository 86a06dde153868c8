/*
 * Callbacks from the denomination list: focus changes of a row, and the chosen denomination
 * amount.
 */
package com.letv.tvos.paysdk.appmodule.pay.adapter;

import android.view.View;

public interface CardDenominationListener {
    void onDenominationFocusChange(View view, boolean hasFocus);

    void onDenominationSelected(int denomination);
}
