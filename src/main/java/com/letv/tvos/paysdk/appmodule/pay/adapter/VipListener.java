/*
 * Callbacks from VIP rows: whether the focused row is among the first two of its page, and which
 * plan was chosen.
 */
package com.letv.tvos.paysdk.appmodule.pay.adapter;

import com.letv.tvos.paysdk.appmodule.pay.model.VipModel;

public interface VipListener {
    void onVipFocusChanged(boolean firstTwoOnPage);

    void onVipSelected(VipModel vipModel);
}
