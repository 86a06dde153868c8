/*
 * Eight card face values, from 10 to 500 yuan. Each pairs an int amount with the label shown for
 * it.
 */
package com.letv.tvos.paysdk.appmodule.pay.model;

/**
 * Recharge card face values in yuan.
 */
public enum CardDenominationEnum {
    YUAN_10(10, "10元"), YUAN_20(20, "20元"), YUAN_30(30, "30元"), YUAN_50(50, "50元"),
    YUAN_100(100, "100元"), YUAN_200(200, "200元"), YUAN_300(300, "300元"), YUAN_500(500, "500元");

    private final int denomination;
    private final String name;

    CardDenominationEnum(int denomination, String name) {
        this.denomination = denomination;
        this.name = name;
    }

    public int getDenomination() {
        return denomination;
    }

    public String getName() {
        return name;
    }
}
