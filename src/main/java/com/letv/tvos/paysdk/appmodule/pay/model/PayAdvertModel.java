/*
 * Holds the bottompic picture field, used as PaymentResponseModel's payadv.
 */
package com.letv.tvos.paysdk.appmodule.pay.model;

public class PayAdvertModel {
    public String bottompic;
}
