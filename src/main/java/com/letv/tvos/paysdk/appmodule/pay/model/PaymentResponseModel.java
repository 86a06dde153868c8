/*
 * The payment method list together with the advert shown with it.
 */
package com.letv.tvos.paysdk.appmodule.pay.model;

import java.util.List;

public class PaymentResponseModel {
    public List<PaymentModel> payTypes;
    public PayAdvertModel payadv;
}
