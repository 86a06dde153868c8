package com.letv.tvos.paysdk.interfaces;

import com.letv.tvos.paysdk.appmodule.pay.model.BaseParamsModel;

/**
 * The pay SDK's answer to its caller.
 */
public interface OnLePayListener {
    /**
     * Both answers carry a params model next to the result.
     */
    void onPaySuccess(String orderNumber, BaseParamsModel params);

    void onPayFailure(BaseParamsModel params, int errorCode);
}
