/*
 * Carries the VipOrderModel type, captured by Gson's TypeToken from this subclass, for parsing a
 * VIP order reply.
 */
package com.letv.tvos.paysdk.appmodule.pay;

import com.google.gson.reflect.TypeToken;
import com.letv.tvos.paysdk.appmodule.pay.model.VipOrderModel;

final class VipOrderTypeToken extends TypeToken<VipOrderModel> {

    final VipChooseActivity activity;

    VipOrderTypeToken(VipChooseActivity vipChooseActivity) {
        super();
    activity = vipChooseActivity;
    }

}
