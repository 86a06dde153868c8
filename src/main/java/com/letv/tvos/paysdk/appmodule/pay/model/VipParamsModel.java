package com.letv.tvos.paysdk.appmodule.pay.model;

/**
 * Buying a Le VIP plan; the SKU is set once a plan is chosen.
 */
public class VipParamsModel extends BaseParamsModel {

    public VipParamsModel(String ssoUidOrMac, String accessToken, String nickName) {
        // May already be a MAC; an empty value still falls back to the device MAC.
        this.ssoUid = ssoUidOrMac;
        this.accessToken = accessToken;
        this.nickName = nickName;
    }

    @Override
    public boolean isLeProduct() {
        return true;
    }
}
