package com.letv.tvos.paysdk.appmodule.pay.model;

import java.math.BigDecimal;

public class UserLeCoinModel {
    /** SUCC on success */
    public String status;
    /** 2000 on success */
    public int code;
    public String msg;
    public Entity entity;

    public static class Entity {
        /**
         * BigDecimal keeps the balance's decimals exact.
         */
        public BigDecimal tvCoin;
        /** 1 when the user has a payment password */
        public int isSetPass;
    }
}
