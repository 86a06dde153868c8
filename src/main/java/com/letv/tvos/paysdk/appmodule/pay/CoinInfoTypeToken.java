/*
 * Gson type token: creating it as a subclass keeps the generic argument, so getType() returns
 * UserLeCoinModel for parsing the balance response in loadCoinInfo.
 */
package com.letv.tvos.paysdk.appmodule.pay;

import com.google.gson.reflect.TypeToken;
import com.letv.tvos.paysdk.appmodule.pay.model.UserLeCoinModel;

final class CoinInfoTypeToken extends TypeToken<UserLeCoinModel> {
    final LeCoinPayFragment fragment;

    CoinInfoTypeToken(LeCoinPayFragment leCoinPayFragment) {
        this.fragment = leCoinPayFragment;
    }
}
