/*
 * Carries the List<VipModel> type, which Gson's TypeToken captures from this subclass, for parsing
 * the VIP list reply.
 */
package com.letv.tvos.paysdk.appmodule.pay;

import com.google.gson.reflect.TypeToken;
import com.letv.tvos.paysdk.appmodule.pay.model.VipModel;

import java.util.List;

final class VipListTypeToken extends TypeToken<List<VipModel>> {
    final VipChooseActivity activity;

    VipListTypeToken(VipChooseActivity vipChooseActivity) {
        super();
        activity = vipChooseActivity;
    }
}
