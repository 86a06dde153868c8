/*
 * Stand-in for the UT analytics SDK (com.ut.mini), only the members the AliTv SDK's UtTracker
 * calls: a payment hit.
 */
package com.ut.mini;

import java.util.Map;

public class g {

    /** A payment hit: page, action type, amount, group, result and more properties. */
    public static class a extends c_2.b {

        public a(String page, int actionType, String amount, String payGroup, String payResult,
                Map<String, String> properties) {
            fields.put("_page", page);
            fields.put("_action_type", String.valueOf(actionType));
            fields.put("_amount", amount);
            fields.put("_pay_group", payGroup);
            fields.put("_pay_result", payResult);
            a(properties);
        }

    }

}
