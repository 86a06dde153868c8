/*
 * Text watcher on the card password field that hides the fragment's error line whenever the
 * password text changes, so a stale validation message goes away once the user starts correcting
 * input.
 */
package com.letv.tvos.paysdk.appmodule.pay;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class CardPasswordWatcher implements TextWatcher {

    final RechargeCardFragment fragment;

    CardPasswordWatcher(RechargeCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s != null) {
            // Only the error line is touched, unlike the card number watcher, which also empties
            // the password.
            if (fragment.errorText.isShown()) {
                fragment.errorText.setVisibility(View.INVISIBLE);
            }
        }
    }

}
