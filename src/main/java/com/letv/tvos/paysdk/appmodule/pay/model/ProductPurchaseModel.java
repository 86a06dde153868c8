/*
 * One product's name and price, both as strings, for product info lists.
 */
package com.letv.tvos.paysdk.appmodule.pay.model;

public class ProductPurchaseModel {
    public String name;
    public String price;
}
