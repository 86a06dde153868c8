/*
 * Answers a network reload request for the VIP choice screen by closing its error dialog, when one
 * exists, and then loading the data again.
 */
package com.letv.tvos.paysdk.appmodule.pay;

import com.letv.tvos.paysdk.interfaces.OnNetworkReloadInterface;

final class NetworkReloadHandler  implements OnNetworkReloadInterface {
  final VipChooseActivity activity;

  NetworkReloadHandler(VipChooseActivity vipChooseActivity) {
    activity = vipChooseActivity;
  }

  @Override
  public final void handReloadEvent() {
    if(activity.networkErrorDialog != null) {
      activity.networkErrorDialog.dismiss();
    }
    activity.loadData();
  }
}
