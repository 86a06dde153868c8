/*
 * The reply to opening WanBei, which holds only its status string.
 */
package com.letv.tvos.paysdk.appmodule.pay.model;

public class WanBeiOpenModel {
    /** SUCCESS, ALREADYOPEN, ... */
    public String status;
}
