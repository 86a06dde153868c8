/*
 * Holds the list of order states returned in one reply.
 */
package com.letv.tvos.paysdk.appmodule.pay.model;

import java.util.List;

public class OrderStateResponseModel {
    public List<OrderStateModel> orders;
}
