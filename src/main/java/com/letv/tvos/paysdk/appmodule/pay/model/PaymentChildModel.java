package com.letv.tvos.paysdk.appmodule.pay.model;

/**
 * A recharge card type under a payment method.
 */
public class PaymentChildModel {
    public int id;
    /**
     * Field names must match the reply's JSON keys.
     */
    public String name;
}
