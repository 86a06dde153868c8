/*
 * Gson type token whose getType yields IResponse of ConsumeLotteryModel, the type the
 * consume-lottery response is parsed into.
 */
package com.letv.tvos.paysdk.appmodule.pay;

import com.google.gson.reflect.TypeToken;
import com.letv.commons.net.IResponse;
import com.letv.tvos.paysdk.appmodule.pay.model.ConsumeLotteryModel;

class ConsumeLotteryToken extends
        TypeToken<IResponse<ConsumeLotteryModel>> {

    final RechargeCardFragment fragment;

    ConsumeLotteryToken(RechargeCardFragment fragment) {
        this.fragment = fragment;
    }
}
