/*
 * An order: its number, product name, BigDecimal total and QR code string.
 */
package com.letv.tvos.paysdk.appmodule.pay.model;

import java.math.BigDecimal;

public class OrderModel {
    public String orderNumber;
    public String marketName;
    public BigDecimal totalAmount;
    public String qrCode;
}
