package com.letv.tvos.paysdk.appmodule.pay.model;

/**
 * WanBei credit state: status NOTOPEN, ACTIVE, OVERDUE or FROZEN.
 */
public class WanBeiModel {
    public String status;
    public boolean canApply;
    public Object capacityAdjust;
    /**
     * An Integer, so it stays null when absent; canUse defaults to 0 instead.
     */
    public Integer capacity;
    public int canUse;
    public String picUrl;
    public String understand;
    public String contract;
    public String authorization;
}
