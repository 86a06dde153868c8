/*
 * Holds the pay SDK's request addresses as constants built from two hosts. Each host is read once
 * from a system property when the class loads, with a fixed default. Setting either property after
 * that changes nothing, because the strings are joined during class initialisation.
 */
package com.letv.tvos.paysdk.application.network;

/**
 * Addresses of the Le store pay server and the game centre server the pay SDK calls.
 */
final class ServerUrl {
    /** the pay server (property letv.pay.url) */
    static final String PAY_HOST = System.getProperty("letv.pay.url", "http://pay.api.example");
    /** the game centre server (property letv.pay.gc.url) */
    static final String GC_HOST = System.getProperty("letv.pay.gc.url", "http://gc.api.example");

    /**
     * Each address from here is the pay host followed by its path. Every path starts with a slash,
     * so the property value should not end with one.
     */
    static final String URL_PAY = PAY_HOST + "/api/pay/order/create";
    static final String URL_ORDERS_STATE = PAY_HOST + "/api/pay/order/state";
    static final String URL_ORDER_COMPLETION_REPORT = PAY_HOST + "/api/pay/order/complete";
    static final String URL_PAYMENT = PAY_HOST + "/api/pay/payment";
    static final String URL_PAYMENT_CHILD = PAY_HOST + "/api/pay/payment/child";
    static final String URL_PRODUCT_WITH_BUY_INFO = PAY_HOST + "/api/pay/product/buyinfo";
    static final String URL_PRODUCT_INFO = PAY_HOST + "/api/pay/product/list";
    static final String URL_USER_COIN = PAY_HOST + "/api/pay/coin/user";

    /**
     * The addresses from here on use the second host, from letv.pay.gc.url.
     */
    static final String URL_PAYMENT_GAMECENTER = GC_HOST + "/api/pay/payment";
    static final String URL_TVCLAZZ = GC_HOST + "/api/device/tvclazz";
    static final String URL_CONSUME_LOTTERY = GC_HOST + "/api/lottery/consume";
    static final String URL_VIP_LIST = GC_HOST + "/api/vip/list";
    static final String URL_CREATE_VIP_ORDER = GC_HOST + "/api/vip/order";
    static final String URL_WAN_BEI_STATUS = GC_HOST + "/api/wanbei/status";
    static final String URL_WAN_BEI_OPEN = GC_HOST + "/api/wanbei/open";

    private ServerUrl() {
    }
}
