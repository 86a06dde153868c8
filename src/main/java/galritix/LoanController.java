/*
 * Drives the pay-later flow for one page through TopServiceAccessor callbacks. startVerification
 * sends an SMS code and, once it is sent, shows the code view, whose entries go to checkCode. The
 * two query overloads open or close the loan service. Each gateway callback is passed on to a
 * method of either the constructor's listener or the listener given to the query call. A null
 * token switches the send and check calls to their no-token variants. The protocol dialog is shown
 * on its own and starts none of these steps.
 */
package galritix;

import android.app.Activity;

import com.de.aligame.core.tv.top.TopServiceAccessor;
import com.de.aligame.core.ui.view.VerificationCodeView;
import com.taobao.api.internal.util.a_2;

/**
 * The "先用后付" (use now, pay later) steps: the protocol, the SMS code check (for a consume
 * token, or for the account when there is none), opening and closing the loan service.
 */
public class LoanController {

    /**
     * A local asset page; CommonUtils also opens it from the confirm pages.
     */
    static final String PROTOCOL_URL = "file:///android_asset/ali_de_bd_loan_protocol.html";

    public interface LoanListener {
        /** The session ended while sending the code. */
        void onSuccess();

        void onError(String code, String message);

        /** The session ended while checking the code. */
        void onCancel();

        void onFailure(String code, String message);

        void onExpired(String code, String message);

        /** The code was checked and accepted. */
        void onIncorrectCode();

        /** The code was refused, or could not be checked. */
        void onCodeError(String code, String message);
    }

    public interface EnableLoanListener {
        /** The session ended. */
        void onSuccess();

        void onError(String code, String message);

        /** The gateway did not open the loan. */
        void onFailure(String code, String message);

        /** The loan is open, with this amount available. */
        void onCountdown(long amount);
    }

    public interface CancelLoanListener {
        /** The session ended. */
        void onSuccess();

        void onError(String code, String message);

        void onCancelled();

        void onFailure(String code, String message);
    }

    private final Activity activity;
    private final String token;
    /**
     * Receives every send and check outcome; the query calls report to their own listeners
     * instead.
     */
    private final LoanListener listener;
    /**
     * Shown after a send the gateway accepts; it is hidden after an accepted code or by
     * hideCodeView.
     */
    private final VerificationCodeView codeView;

    /**
     * token may be null; every gateway call then takes its no-token path.
     */
    public LoanController(Activity activity, String token, LoanListener listener, VerificationCodeView codeView) {
        this.activity = activity;
        this.token = token;
        this.listener = listener;
        this.codeView = codeView;
    }

    /**
     * The dialog is owned by the given owner, not by this controller's activity. Only when
     * fromCharge is true does its background change, to the ali_de_bd_bg_payment_solid drawable,
     * after show().
     */
    public void showProtocolDialog(ProtocolDialog.ProtocolListener protocolListener, Activity owner, boolean fromCharge) {
        ProtocolDialog dialog = new ProtocolDialog(owner, protocolListener, PROTOCOL_URL, "先用后付服务协议", "同意并继续");
        dialog.show();
        if (fromCharge) {
            dialog.setBackgroundRes(ResourceHelper.getDrawable(owner, "ali_de_bd_bg_payment_solid"));
        }
    }

    /** Sends the SMS code, then shows the code entry. */
    public void startVerification() {
        a_2.c("LoanController", "send auth code, token = " + token);
        TopServiceAccessor.SendAuthCodeCallback sent = new TopServiceAccessor.SendAuthCodeCallback() {
            @Override
            public void onSendAuth(String success, String code, String message) {
                // success arrives as a string, and only the exact text "true" counts. null,
                // "false" or "TRUE" all go to onError with the gateway's code and message.
                if ("true".equals(success)) {
                    codeView.show("验证码已发送到您的手机，请输入", new VerificationCodeView.OnCodeListener() {
                        @Override
                        public void onCode(String input) {
                            // Each entry in the code view starts a new gateway check, so several
                            // entries mean several checks.
                            checkCode(input);
                        }
                    });
                } else {
                    listener.onError(code, message);
                }
            }

            @Override
            public void onFinish() {
                listener.onSuccess();
            }

            @Override
            public void onFailure(String code, String message) {
                listener.onFailure(code, message);
            }
        };
        // A null token sends an account-level code; otherwise the code is tied to that consume
        // token.
        if (token == null) {
            TopServiceAccessor.getInstance().sendAuthCodeNoToken(sent);
        } else {
            TopServiceAccessor.getInstance().sendAuthCode(token, sent);
        }
    }

    private void checkCode(String input) {
        TopServiceAccessor.CheckAuthCallback checked = new TopServiceAccessor.CheckAuthCallback() {
            @Override
            public void onCheckAuth(String success, String code, String message) {
                if ("true".equals(success)) {
                    // On acceptance the code view is hidden first, and then onIncorrectCode is
                    // called; that call is the listener's accept path.
                    codeView.hide();
                    listener.onIncorrectCode();
                } else {
                    // A missing code or message is replaced with AUTHCODE_ERROR and a default
                    // wrong-code text, so a refusal never reaches the listener with nulls.
                    listener.onCodeError(code == null ? "AUTHCODE_ERROR" : code, message == null ? "验证码错误" : message);
                }
            }

            @Override
            public void onFinish() {
                // The end of the check session is reported through onCancel.
                listener.onCancel();
            }

            @Override
            public void onFailure(String code, String message) {
                // Transport failures pass code and message through unchanged, so either one may be
                // null here, unlike the refusal path above.
                listener.onCodeError(code, message);
            }
        };
        // Chooses the check call the same way startVerification chooses its send call, so a code
        // sent without a token is also checked without one.
        if (token == null) {
            TopServiceAccessor.getInstance().checkAuthCodeNoToken(input, checked);
        } else {
            TopServiceAccessor.getInstance().checkAuthCode(token, input, checked);
        }
    }

    /**
     * Closes the code entry without checking anything.
     */
    public void hideCodeView() {
        codeView.hide();
    }

    /** Opens the loan service. */
    public void query(final EnableLoanListener l) {
        TopServiceAccessor.getInstance().enableLoan(new TopServiceAccessor.LoanEnableCallback() {
            @Override
            public void onEnabled(boolean isEnabled, long loanAmount) {
                if (isEnabled) {
                    l.onCountdown(loanAmount);
                } else {
                    l.onFailure("LOAN_NOT_OPENED", "未能开通先用后付");
                }
            }

            @Override
            public void onFinish() {
                l.onSuccess();
            }

            @Override
            public void onFailure(String code, String message) {
                // Gateway failures go to onError, while a refusal to open goes to onFailure.
                l.onError(code, message);
            }
        });
    }

    /** Closes the loan service. */
    public void query(final CancelLoanListener l) {
        TopServiceAccessor.getInstance().sendLoanCancel(new TopServiceAccessor.LoanCancelCallback() {
            @Override
            public void onLoanCancel(String success, String code, String message) {
                // As with the SMS calls, only the exact string "true" counts as cancelled;
                // anything else goes to onFailure.
                if ("true".equals(success)) {
                    l.onCancelled();
                } else {
                    l.onFailure(code, message);
                }
            }

            @Override
            public void onFinish() {
                l.onSuccess();
            }

            @Override
            public void onFailure(String code, String message) {
                // Transport failures go to onError rather than onFailure.
                l.onError(code, message);
            }
        });
    }
}
