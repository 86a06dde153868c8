/*
 * Order created by the server and read by OrderCallback, which hands OrderId, Price and NotifyUrl
 * on to PayManager.startPay.
 */
package com.garrevio.songtv.bean;

import com.garnolor.ecode.fulllib.bean.CoreBean;

/**
 * 订单
 */
public class OrderBean extends CoreBean {

    private String OrderId;
    private String Name;
    private String NotifyUrl;
    private int Days;
    /**
     * Price as an int. PayManager sends it unchanged on AliTv and divides it by 100 on LeTv,
     * DomyTv and DBTv, so 1990 becomes "19.9".
     */
    private int Price;

    public String getOrderId() {
        return OrderId;
    }

    public void setOrderId(String orderId) {
        OrderId = orderId;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getNotifyUrl() {
        return NotifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        NotifyUrl = notifyUrl;
    }

    public int getDays() {
        return Days;
    }

    public void setDays(int days) {
        Days = days;
    }

    public int getPrice() {
        return Price;
    }

    public void setPrice(int price) {
        Price = price;
    }

    @Override
    public String toString() {
        return "OrderBean{" +
                "OrderId='" + OrderId + '\'' +
                ", Name='" + Name + '\'' +
                ", NotifyUrl='" + NotifyUrl + '\'' +
                ", Days=" + Days +
                ", Price=" + Price +
                '}';
    }
}
