package com.letv.tvos.paysdk.appmodule.pay.model;

/**
 * One VIP plan: productAmount units of productUnit for amount (was originalamount).
 */
public class VipModel {
    public String sku;
    public String productUnit;
    public int productAmount;
    /**
     * Sent into the VIP order URL through String.valueOf, so 15 becomes "15.0".
     */
    public double amount;
    public String priceUnit;
    public double originalamount;
}
