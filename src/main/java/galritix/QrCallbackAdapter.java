/*
 * Turns the outcome of an authorization step into a call on PaymentManager's pending pay callback,
 * used once. It is dispatched and cleared on success, on error, or on a cancel outside payment,
 * and dropped on logout.
 */
package galritix;

import com.de.aligame.core.api.PayCallbacks;

class QrCallbackAdapter implements PayCallbacks.AwardListener {
    final PaymentManager owner;
    QrCallbackAdapter(PaymentManager owner){

        this.owner = owner;
    }

    @Override
    public void onAuthSuccess(int reason) {
        owner.dispatchPayCallback(owner.callback);
        owner.callback = null;
    }

    @Override
    public void onAuthError(int code, String message) {
        owner.dispatchPayCallback(owner.callback);
        owner.callback = null;
    }

    @Override
    public void onLogout() {
        owner.callback = null;
    }

    @Override
    public void onCancel() {
        // During payment, a cancel clears the static flag and calls onPrepare but leaves the
        // callback set.
        if (PaymentManager.isPaying){
            PaymentManager.isPaying = false;
            if (owner.callback != null){
                owner.callback.onPrepare();
            }
        }else {
            owner.dispatchPayCallback(owner.callback);
            owner.callback = null;
        }
    }
}
