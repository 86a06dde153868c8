/*
 * Captures the generic type IResponse<ConsumeLotteryModel> in a Gson TypeToken subclass, so the
 * full parameterized type survives erasure when the lottery reply is parsed.
 */
package com.letv.tvos.paysdk.appmodule.pay;

import com.google.gson.reflect.TypeToken;
import com.letv.commons.net.IResponse;
import com.letv.tvos.paysdk.appmodule.pay.model.ConsumeLotteryModel;

final class ConsumeLotteryTypeToken2 extends TypeToken<IResponse<ConsumeLotteryModel>> {
    final LeCoinPayFragment owner;

    ConsumeLotteryTypeToken2(LeCoinPayFragment owner) {
        this.owner = owner;
    }
}
