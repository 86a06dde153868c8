/*
 * Gson type token that captures the full IResponse<ConsumeLotteryModel> type, so the wrapper's
 * generic argument survives erasure when a consume-lottery response is parsed.
 */
package com.letv.tvos.paysdk.appmodule.pay;

import com.google.gson.reflect.TypeToken;
import com.letv.commons.net.IResponse;
import com.letv.tvos.paysdk.appmodule.pay.model.ConsumeLotteryModel;

final class ConsumeLotteryTypeToken extends TypeToken<IResponse<ConsumeLotteryModel>> {
    final WanBeiFragment fragment;

    ConsumeLotteryTypeToken(WanBeiFragment wanBeiFragment) {
        this.fragment = wanBeiFragment;
    }
}
