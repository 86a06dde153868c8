/*
 * Turns the token-service result into a PayResultListener call for PaymentManager, and does
 * nothing when that listener is null. A success map becomes a TokenBean for onTokenReceived;
 * onFinish, onFailure and the other map outcomes become onTokenError, and object results are
 * ignored.
 */
package galritix;

import com.de.aligame.core.api.ErrorMessages;
import com.de.aligame.core.api.McConstants;
import com.de.aligame.core.tv.models.TokenBean;
import com.de.aligame.core.tv.top.TopServiceAccessor;
import com.taobao.api.TaobaoObject;
import com.taobao.api.internal.util.a_2;

import java.util.Map;

class TokenCallback implements TopServiceAccessor.DataCallback {
    final PaymentManager owner;
    final PaymentManager.PayResultListener callback;

    TokenCallback(PaymentManager owner, PaymentManager.PayResultListener callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onFinish() {
        // -2209 here is what the token pay callbacks treat as a reason to clear the saved token
        // and request consume info again.
        if (callback != null) {
            callback.onTokenError(-2209,
                    ErrorMessages.getMessage(-2209));
        }
    }

    @Override
    public void onResult(TaobaoObject object) {
    }

    @Override
    public void onFailure(String errCode, String errMsg) {
        if (callback != null) {
            a_2.b(PaymentManager.TAG, "errCode:" + errCode + " errMsg:" + errMsg);
            // MessageCodeMapper turns the string code into an int; the message passes through
            // unchanged.
            callback.onTokenError(McConstants.MessageCodeMapper.mapMessage(errCode), errMsg);
        }
    }

    @Override
    public void onMapResult(Map<String, String> result) {
        if (callback != null ) {
            if(result != null) {
                TokenBean tokenBean = new TokenBean();
                tokenBean.setMessage(result.get("message"));
                tokenBean.setSuccess(result.get("success"));
                tokenBean.setCode(result.get("code"));
                // Only the code "success" counts, and the QR code, out order number and token then
                // come from qrCode, outOrderNo and tokenInfo. Any other code gives -1 with code
                // and message joined by a space, for example "fail timeout".
                if (result.get("code").equals("success")){
                    tokenBean.setmQrCode(result.get("qrCode"));
                    tokenBean.setOutOrderNo(result.get("outOrderNo"));
                    tokenBean.setToken(result.get("tokenInfo"));
                    callback.onTokenReceived(tokenBean);
                }else{
                    callback.onTokenError(-1,result.get("code") + " " + result.get("message"));
                }
            }else{
                // A null map is reported as -1000.
                callback.onTokenError(-1000,
                        ErrorMessages.getMessage(-1000));
            }
        }
    }
}
