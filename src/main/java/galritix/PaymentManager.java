/*
 * Singleton entry point for payments. createOrder sends an order to TopServiceAccessor with a
 * TokenCallback that reports to a PayResultListener. startPayListener decides whether the caller
 * may pay, and the show and pay methods launch the QR payment or consume screens with listener
 * adapters. When a logged-in user is not yet authorized, startPayListener keeps the PayCallback in
 * a field and registers accountListener under "prepare_pay" before starting a login, so the flow
 * finishes later. Its other branches answer the callback at once.
 */
package galritix;

import com.de.aligame.core.api.PayCallbacks;
import com.de.aligame.core.mc.runtime.AppState;
import com.de.aligame.core.tv.models.TokenBean;
import com.de.aligame.core.tv.top.TopServiceAccessor;
import com.de.aligame.core.ui.common.ConsumeActivity;
import com.de.aligame.core.ui.common.QRPaymentActivity;

import android.content.Intent;

public class PaymentManager {
    private static PaymentManager instance = null;
    
    static final String TAG = PaymentManager.class.getSimpleName();
    
    public static PaymentManager getInstance() {
        if (instance == null) {
            synchronized (PaymentManager.class) {
                if (instance == null) {
                    instance = new PaymentManager();
                }
            }
        }
        return instance;
    }
    
    private PaymentManager() {
        
    }
    
    public interface PayResultListener {
        void onTokenReceived(TokenBean token);
        
        void onTokenError(int code, String msg);
    }
    
    public interface PayCallback {
        void onPrepare();
        
        void onUnauthorized();
        
        void onAuthorized();
    }
    
    public interface QrPaymentListener {
        void onPayStarted(String paySession);
        
        void onShowQrCode();
        
        void onPayError(int code, String msg);
        
        void onPayByBaodian();
    }
    
    public void payOrder(OrderEntity order, PayResultListener callback) {
        createOrder(order, callback);
    }
    
    public void createOrder(OrderEntity order, PayResultListener callback) {
        TopServiceAccessor.getInstance().createOrder(order.getGoodCode(), order.getOutOrderCode(), order.getFee(),
                order.getExt(), 0, new TokenCallback(this, callback));
    }

    public void reset(){
    }
    
    /**
     * Set only by the login branch of startPayListener. QrCallbackAdapter receives this manager
     * when accountListener is built.
     */
    PayCallback callback = null;
    
    private PayCallbacks.AwardListener accountListener = new QrCallbackAdapter(this);
    
    /**
     * Reads authorization once, records it with UtTracker, then calls exactly one of onAuthorized
     * or onUnauthorized.
     */
    final void dispatchPayCallback(PayCallback callback) {
        boolean isAuthorized = LoginManager.getInstance().isAuthorized();
        UtTracker.trackOrderInfo(isAuthorized);
        if (isAuthorized) {
            callback.onAuthorized();
        } else {
            callback.onUnauthorized();
        }
    }

    public static boolean isPaying = false;

    public void startPayListener(PayCallback callback) {
        // A null callback throws NullPointerException before any state is read.
        if (callback == null) {
            throw new NullPointerException("startPayListener callback cannot be null");
        }

        // When DeviceInfo.isCallSourceSystem() is true, the support and login checks are skipped
        // and the current authorization is reported directly.
        if (DeviceInfo.isCallSourceSystem()) {
            dispatchPayCallback(callback);
        } else {
            boolean isLoggedIn = LoginManager.getInstance().isLoggedIn();
            boolean isAuthorized = LoginManager.getInstance().isAuthorized();

            // Both support checks must pass. Otherwise any stored token is cleared and the caller
            // is told it is unauthorized.
            if (AuthSupportUtil.isAllPackagesPresent(AppState.getContext())
                    && AuthSupportUtil.isAuthVersionOk(AppState.getContext())) {
                if (isLoggedIn) {
                    // Logged in but not authorized: the callback is parked and login(-9996) is
                    // started instead of answering now.
                    if (!isAuthorized) {
                        this.callback = callback;
                        CallbackRegistry.put("prepare_pay", accountListener, true);
                        LoginManager.getInstance().login(-9996);
                    } else {
                        dispatchPayCallback(callback);
                    }
                } else {
                    // An authorization without a login is dropped: the token is set to an empty
                    // string, and both the tracked and the reported state become unauthorized.
                    if (isAuthorized) {
                        SdkConfig.getInstance().setToken("");
                        isAuthorized = false;
                    }
                    UtTracker.trackOrderInfo(isAuthorized);
                    callback.onUnauthorized();
                }
            } else {
                if (isAuthorized) {
                    SdkConfig.getInstance().setToken("");
                    isAuthorized = false;
                }
                UtTracker.trackOrderInfo(isAuthorized);
                callback.onUnauthorized();
            }
        }
    }

    public void showQrPayment(String url, QrPaymentListener listener) {
        QRPaymentActivity.start(AppState.getContext(), url, new QrPaymentPageListener(this, listener));
    }

    /**
     * The result listener is registered statically on ConsumeActivity before the start.
     * FLAG_ACTIVITY_NEW_TASK is added because startActivity from a non-activity context requires
     * it.
     */
    public void payWithParams(String goodCode, String outOrderCode, String fee, String ext, QrPaymentListener listener) {
        ConsumeActivity.setResultListener(new ConsumeResultListener(listener));
        Intent intent = new Intent(AppState.getContext(), ConsumeActivity.class);
        intent.putExtra("tokenInfo", goodCode);
        intent.putExtra("title", outOrderCode);
        intent.putExtra("notifyurl", fee);
        intent.putExtra("orderid", ext);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppState.getContext().startActivity(intent);
    }

    /**
     * Opens the same QR page as showQrPayment, but it is started from order codes and uses a
     * QrPaymentRetryListener.
     */
    public void showQrPaymentWithParams(String goodCode, String outOrderCode, QrPaymentListener listener) {
        QRPaymentActivity.startWithOrder(AppState.getContext(), goodCode, outOrderCode,
                new QrPaymentRetryListener(this, listener));

    }
}
