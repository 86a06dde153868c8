/*
 * A response with a single boxed count, times, which can be null.
 */
package com.letv.tvos.paysdk.appmodule.pay.model;

public class ConsumeLotteryModel {
    public Integer times;
}
