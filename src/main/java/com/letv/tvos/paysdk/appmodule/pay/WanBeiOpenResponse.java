/*
 * Handles the result of a request to open WanBei for WanBeiFragment. Status SUCCESS or ALREADYOPEN
 * marks the fragment as opened, shows a success toast and reloads the WanBei status. Any other
 * status shows the wait-to-open view when isRetry is true, or the VIP choice otherwise. A failed
 * request shows an error toast and then the wait-to-open view.
 */
package com.letv.tvos.paysdk.appmodule.pay;

import com.letv.commons.net.IResponse;
import com.letv.commons.net.controller.DataResponse;
import com.letv.tvos.paysdk.appmodule.pay.model.WanBeiOpenModel;
import com.letv.tvos.paysdk.utils.ResUtil;
import com.letv.tvos.paysdk.utils.ToastUtil;

final class WanBeiOpenResponse implements DataResponse {
    final boolean isRetry;
    final WanBeiFragment fragment;

    WanBeiOpenResponse(WanBeiFragment wanBeiFragment, boolean z) {
        this.fragment = wanBeiFragment;
        this.isRetry = z;
    }

    @Override
    public final void failMsg(String str, int i) {
        this.fragment.hideLoading();
        ToastUtil.showLoadingErrorToast(this.fragment.getActivity(), str, false);
        this.fragment.showWanBeiWaitOpen(this.isRetry);
    }

    @Override
    public final void setData(Object obj, Object obj2) {
        IResponse iResponse = (IResponse) obj;
        this.fragment.hideLoading();
        WanBeiOpenModel wanBeiOpenModel = (WanBeiOpenModel) iResponse.getEntity();
        // A null entity only hides loading and changes nothing else.
        if (wanBeiOpenModel != null) {
            if ("SUCCESS".equals(wanBeiOpenModel.status)) {
                this.fragment.vipOpened = true;
                // The activity check guards getResources() and the string lookup, which need the
                // fragment to be attached.
                if (this.fragment.getActivity() != null) {
                    this.fragment.showToast(this.fragment.getResources().getString(ResUtil.getStringId(this.fragment.getActivity(), "open_wan_bei_success")));
                }
                this.fragment.loadWanBeiStatus(this.fragment.paramsModel.getSSOUidOrMac(), this.fragment.paramsModel.getAccessToken());
            } else if ("ALREADYOPEN".equals(wanBeiOpenModel.status)) {
                this.fragment.vipOpened = true;
                if (this.fragment.getActivity() != null) {
                    this.fragment.showToast(this.fragment.getResources().getString(ResUtil.getStringId(this.fragment.getActivity(), "open_wan_bei_success")));
                }
                this.fragment.loadWanBeiStatus(this.fragment.paramsModel.getSSOUidOrMac(), this.fragment.paramsModel.getAccessToken());
            } else if (this.isRetry) {
                this.fragment.showWanBeiWaitOpen(this.isRetry);
            } else {
                this.fragment.showVipChoose(this.fragment.paramsModel);
            }
        }
    }
}
