package com.letv.tvos.paysdk.appmodule.pay.model;

public class OrderStateModel {
    /**
     * Matches the reply to the order that was asked about.
     */
    public String orderNumber;
    /** OC or CG when paid */
    public String status;
}
