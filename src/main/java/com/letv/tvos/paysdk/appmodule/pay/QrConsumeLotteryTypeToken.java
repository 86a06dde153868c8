/*
 * Captures IResponse<ConsumeLotteryModel> in a Gson TypeToken subclass so the parameterized type
 * survives erasure when the QR fragment's lottery reply is parsed.
 */
package com.letv.tvos.paysdk.appmodule.pay;

import com.google.gson.reflect.TypeToken;
import com.letv.commons.net.IResponse;
import com.letv.tvos.paysdk.appmodule.pay.model.ConsumeLotteryModel;

final class QrConsumeLotteryTypeToken extends TypeToken<IResponse<ConsumeLotteryModel>> {
    final QrCodeFragment owner;

    QrConsumeLotteryTypeToken(QrCodeFragment owner) {
        this.owner = owner;
    }
}
