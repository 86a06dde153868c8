package com.letv.tvos.paysdk.appmodule.pay.model;

import java.io.Serializable;

/**
 * One payment method of the pay centre, as the server lists it; cached as JSON per account.
 */
public class PaymentModel implements Serializable {
    /**
     * Serializable because the model is put into the fragment's arguments; Resource must stay
     * serializable too.
     */
    public int id;
    public String name;
    /** ALI_CLIENT, VIRTUAL_CURRENCY, SZF_CARD, CREDIT_PAYMENT, ... */
    public String channelCode;
    public String rightAdvPic;
    public String cornerAdvPic;
    public Resource resource;

    public static class Resource implements Serializable {
        public String iconUrl;
        public String logoUrl;
    }
}
