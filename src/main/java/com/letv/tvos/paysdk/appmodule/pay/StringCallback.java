/*
 * Single-method callback that hands back one string result.
 */
package com.letv.tvos.paysdk.appmodule.pay;

public interface StringCallback {
    void onResult(String str);
}
