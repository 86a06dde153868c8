/*
 * Listens for the LeCoin purchase-success broadcast action. When the owner fragment holds order
 * parameters, it reloads the coin balance for that account's SSO uid or MAC. Without parameters
 * the broadcast is ignored.
 */
package com.letv.tvos.paysdk.appmodule.pay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class LeCoinBuySuccessReceiver extends BroadcastReceiver {
    final LeCoinPayFragment owner;

    LeCoinBuySuccessReceiver(LeCoinPayFragment owner, byte b) {
        this(owner);
    }

    private LeCoinBuySuccessReceiver(LeCoinPayFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if ("action.letv.pay.sdk.buy.lecoin.success".equals(intent.getAction()) && this.owner.params != null) {
            this.owner.loadCoinInfo(this.owner.params.getSSOUidOrMac());
        }
    }
}
