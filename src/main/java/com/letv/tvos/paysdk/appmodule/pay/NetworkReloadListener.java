/*
 * Reload hook after a network error: it closes the fragment's error dialog if there is one, then
 * requests the pay URL again with the parameters kept from the first attempt.
 */
package com.letv.tvos.paysdk.appmodule.pay;

import com.letv.tvos.paysdk.appmodule.pay.model.BaseParamsModel;
import com.letv.tvos.paysdk.interfaces.OnNetworkReloadInterface;

final class NetworkReloadListener implements OnNetworkReloadInterface {
    final QrCodeFragment payFragment;
    final BaseParamsModel params;

    NetworkReloadListener(QrCodeFragment payFragment, BaseParamsModel params) {
        this.payFragment = payFragment;
        this.params = params;
    }

    @Override
    public final void handReloadEvent() {
        if (this.payFragment.errorDialog != null) {
            this.payFragment.errorDialog.dismiss();
        }
        this.payFragment.requestPayUrl(this.params);
    }
}
