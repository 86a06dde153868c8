/*
 * The reply to a VIP order request, which holds only backUrl.
 */
package com.letv.tvos.paysdk.appmodule.pay.model;

public class VipOrderModel {
    public String backUrl;
}
