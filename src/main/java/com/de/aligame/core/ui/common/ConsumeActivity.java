/*
 * Runs a TV checkout screen that spends a token's consume quantity through account balance,
 * deposit, credit, coins, Alipay or a plugin payer. Intent extras are parsed into a TokenBean.
 * After a network and token check, user info is fetched and the allowed pay methods become buttons
 * on the consume view. A button press then picks a path: a direct consume request, a second
 * confirmation for coins or loans, an Alipay charge handed to an external payer, or a plugin
 * activity. Most outcomes end in showPayResult. The PayResult it stores reaches the static
 * ResultListener in onStop, and results that arrive off the main thread are routed through the
 * handler.
 */
package com.de.aligame.core.ui.common;

import galritix.AuthManager;
import galritix.AuthSupportUtil;
import galritix.ActivityFinisher;
import galritix.CallbackRegistry;
import galritix.ChargeCallback;
import galritix.ChildLockReceiver;
import galritix.CommonUtils;
import galritix.ConsumeActivityHandler;
import galritix.ConsumeActivityHolder;
import galritix.ConsumeActivityHolder2;
import galritix.ConsumeCallback2;
import galritix.ConsumeDetail;
import galritix.ConsumeLoadingCallback;
import galritix.ConsumeLoginListener;
import galritix.ConsumeMarker;
import galritix.ConsumeMessageListener;
import galritix.ConsumePromotionCallback;
import galritix.ConsumeProtocolListener;
import galritix.ConsumeRecord;
import galritix.ConsumeUserInfoCallback;
import galritix.ConsumeViewCallback;
import galritix.DeliveryAddressCallback;
import galritix.DeviceInfo;
import galritix.ExitDialogCancelListener;
import galritix.ExitDialogClickListener;
import galritix.GiveUpDialogCancelListener;
import galritix.GiveUpDialogClickListener;
import galritix.LoanController;
import galritix.PayGiveUpDialog;
import galritix.PaymentResultReceiver;
import galritix.PluginPayInfo;
import galritix.ProtocolDialog;
import galritix.ResourceHelper;
import galritix.ResourceStrings;
import galritix.UtTracker;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.a.a.signing.OrderSigner;
import com.de.aligame.core.api.CorePayActivity;
import com.de.aligame.core.api.CurrencyFormat;
import com.de.aligame.core.api.PayCallbacks;
import com.de.aligame.core.tv.appconfig.ConfigManager;
import com.de.aligame.core.tv.models.TokenBean;
import com.de.aligame.core.tv.top.TopServiceAccessor;
import com.de.aligame.core.tv.tvservice.ConsumeType;
import com.de.aligame.core.ui.view.BdPayCloseView;
import com.de.aligame.core.ui.view.BdPayCommonDialogView;
import com.de.aligame.core.ui.view.BdPayCommonView;
import com.de.aligame.core.ui.view.VerificationCodeView;
import com.taobao.api.domain.CoinConsumeOrder;
import com.taobao.api.domain.DeliveryAddressVO;
import com.taobao.api.internal.util.a_2;
import com.yunos.tv.paysdk.AliTVPayClient;
import com.yunos.tv.paysdk.AliTVPayResult;

import java.util.Date;
import java.util.List;

public class ConsumeActivity extends ConsumeBaseActivity implements
        DialogInterface.OnDismissListener, AliTVPayClient.IPayCallback {

    // Child lock URI
    private static Uri CHILD_LOCK_URI = Uri
            .parse("content://com.yunos.tv.childlock.ChildlockProvider/applock");

    /**
     * Consume result listener
     */
    private static ResultListener resultListener;

    /**
     * Set by showPayMethodsByType from buildPayInfo. startPayment and showLoanConfirm read its
     * enabled state, so pay presses assume the pay view has already been built.
     */
    private ConsumeRecord payMethodInfo;
    private CoinConsumeOrder consumeOrder;

    /**
     * True while the result view is up. dispatchKeyEvent uses it to choose between result key
     * handling and unwinding the pay screens.
     */
    private boolean resultShowing = false;
    private boolean promotionApplied = false;
    /**
     * Marks a payment request in flight. A pay press and startPayProcess set it; a result, a
     * confirm view or a failure clears it. While it is set, another press only reopens the loading
     * dialog, and back finishes instead of asking.
     */
    private boolean payPending = false;
    private boolean payInProgress = false;
    /**
     * True while an external Alipay flow runs. While it is set, finish does nothing and
     * releaseConsume reports no cancel. onPayProcessEnd clears it, and so does launchTvAlipay when
     * no payment package exists.
     */
    private boolean alipayLaunched = false;
    /**
     * Set once a protocol choice starts code verification. Back then hides the code view instead
     * of exiting.
     */
    private boolean protocolAgreed;
    /**
     * Tracks whether the close view is shown. Back hides it and restores the consume view.
     */
    private boolean closeVisible;

    private LoanController.LoanListener tokenCallback = new ConsumeViewCallback(this);
    private LoanController.CancelLoanListener dialogCallback = new ConsumeLoadingCallback(this);
    private BroadcastReceiver childLockReceiver = new ChildLockReceiver(this);
    private BdPayCommonView consumeView;
    private BdPayCommonView resultView;
    private BdPayCommonView confirmView;
    private BdPayCloseView closeView;
    private BdPayCommonDialogView commonDialogView;

    private PayCallbacks.UserInfo balanceInfo;

    private TextView customerView;
    private Handler handler = new ConsumeActivityHandler(this);
    private String protocolChoice = "";
    private LoanController protocolManager;

    private PayCallbacks.AwardListener paymentCallback = new ConsumeLoginListener(this);
    private ProtocolDialog.ProtocolListener walletCallback = new ConsumeProtocolListener(this);

    private ActivityFinisher.DialogButtonListener payMethodListener = new ConsumeMessageListener(this);
    /**
     * Built in showPayResult only when a listener exists, and handed to that listener in onStop. A
     * non-null value also stops releaseConsume from reporting a cancel.
     */
    private PayResult payResult;

    private ConsumeMarker promotionCallback = new ConsumeActivityHolder2(this);

    private ConsumeMarker secondaryCallback = new ConsumeActivityHolder(this);

    private int consumeQuantity;
    /**
     * balance and payAmount are both derived in buildPayInfo as payAmount = consumeQuantity -
     * balance. With 500 to spend and 200 on account, 300 is left to charge through Alipay.
     */
    private long balance;
    private long payAmount;
    private int detValue;

    private String notifyUrl;
    private String orderId;
    private String payType;
    private String title;
    private BroadcastReceiver payResultReceiver = new PaymentResultReceiver(this);

    /**
     * Checks network connectivity
     *
     * @return true if the network is available, false otherwise
     */
    private boolean checkNetwork() {
        // Shows the offline result (type 2006) before returning false, so callers only need to
        // stop when false comes back.
        boolean connected = CommonUtils.isNetworkAvailable(this);
        if (!connected) {
            showPayResult(CommonUtils.buildResult(this, 2006,
                    getStringText("ali_de_bd_string_no_network_connection_title"),
                    getStringText("ali_de_bd_string_no_network_connection_subtitle"), false, false));
        }
        return connected;
    }

    /**
     * Checks if we're running on main thread
     */
    private boolean isMainThread() {
        // Compares the current thread id with the main looper's thread id. dispatchResult and
        // sendPayResultMessage use it to decide between changing views directly and posting to the
        // handler.
        return (Thread.currentThread().getId() ==
                Looper.getMainLooper().getThread().getId());
    }


    /**
     * Shows reward success
     */
    private void showRewardSuccess() {
        showPayResult(CommonUtils.buildResult(this, 202, "领奖成功",
                "我们会尽快将您的产品送达", false, false));
    }

    /**
     * Shows pay result
     *
     * @param detail result detail
     */
    private void showPayResult(ConsumeDetail detail) {
        // Hides every other panel and clears payPending. The result view then owns focus, and back
        // keys go through the result branch of dispatchKeyEvent.
        disableChecks();
        resultShowing = true;
        payPending = false;
        resultView.setVisibility(View.VISIBLE);
        consumeView.setVisibility(View.GONE);
        confirmView.setVisibility(View.GONE);
        customerView.setVisibility(View.GONE);
        detail.setAmount(getPayableAmount());
        // Long value -2147483648 (Integer.MIN_VALUE) marks a sort key that is not yet filled in.
        // showSuccess sets its own key, so this branch fills it for the other results from
        // computeBalance, using the result type held in the quantity field.
        if (detail.getSortKey() == -2147483648L) {
            // compute new balance
            long newAmount = computeBalance(detail.getQuantity());
            a_2.a(" design ConsumeResult balance :" + newAmount);
            // sort key is used as pay balance
            detail.setSortKey(newAmount);
        }
        resultView.showDetail(detail);
        resultView.requestFocus();

        a_2.b("consume", "payResultType:  " + detail.getQuantity());

        if (resultListener != null) {
            // Result types 200 and 202 count as success. Any other type records the detail title
            // as the failure message. Nothing is stored when no listener is set.
            if (detail.getQuantity() == 200 ||
                    detail.getQuantity() == 202) {
                payResult = new PayResult(true, "sucess");
            } else {
                a_2.b("consume", "pay failed: " + detail.getTitle() + ", " + detail.getSubtitle());
                payResult = new PayResult(false, detail.getTitle());
            }
        }
    }

    /**
     * Only result type 200 changes the figure. Alipay gives 0, coin payment keeps the balance, and
     * other methods subtract the spent quantity, so balance 1000 with quantity 300 gives 700. Any
     * other type returns the balance unchanged.
     */
    private long computeBalance(int payResultType) {
        long newBalance = balance;
        if (payResultType == 200) {
            if (ConsumeType.PAY_BTN_TYPE_ALIPAY.getValue().equals(payType)) {
                newBalance = 0;
            } else if (ConsumeType.PAY_BTN_TYPE_SNSCOIN.getValue().equals(payType)) {
                newBalance = balance;
            } else {
                newBalance = balance - consumeQuantity;
            }
        }
        return newBalance;
    }

    /**
     * These static methods let code outside the class read or set private fields and call private
     * steps. The setters return the value they assign.
     */
    public static BdPayCommonDialogView getCommonDialogView(ConsumeActivity ca) {
        return ca.commonDialogView;
    }

    public static CoinConsumeOrder setConsumeOrder(ConsumeActivity ca, CoinConsumeOrder consumeOrder) {
        return ca.consumeOrder = consumeOrder;
    }

    /**
     * Shows pay methods to be selected
     *
     * @param buttonInfo pay method list
     */
    private void showPayView(ConsumeRecord buttonInfo) {
        // Clearing resultShowing returns back-key handling to the unwind-and-exit branch.
        resultShowing = false;
        consumeView.showRecord(buttonInfo);
        consumeView.setVisibility(View.VISIBLE);
        customerView.setVisibility(View.VISIBLE);
    }


    /**
     * Launches plugin pay
     *
     * @param pgi plugin info
     */
    private void launchPluginPay(PluginPayInfo pgi) {
        // Sets UI state
        setCancelConsumeOnPause(false);
        // Cancel-on-pause is switched off before the plugin activity covers this one, so leaving
        // does not cancel the consume. onResume switches it back on.
        setCheckEnabled(false);
        dismissLoadingDialog();
        Bundle extras = new Bundle();
        extras.putString("provider", "alipay");

        // The order text and its signature both come from the signer after setOrderInfo. The
        // title, quantity, notify URL and order id passed to it were read from the intent.
        OrderSigner signer = new OrderSigner();
        signer.setOrderInfo("", "", "123", title, consumeQuantity + "", notifyUrl, orderId, 1);
        final String order = signer.getOrder();
        final String sign = signer.getSign();

        // Calls payment
        Intent intent = new Intent();
        intent.setClassName(pgi.getPackageName(), pgi.getClassName());
        intent.putExtra("bundle", extras);
        intent.putExtra("order", order);
        // The launch time in milliseconds is kept in taskId, readable through getTaskId, and sent
        // as the "taskid" extra.
        taskId = System.currentTimeMillis();
        intent.putExtra("taskid", taskId);
        intent.putExtra("sign", sign);
        intent.putExtra("package", getPackageName());
        startActivity(intent);
        // INVISIBLE rather than GONE keeps the consume view's layout space while the external
        // payer is in front.
        consumeView.setVisibility(View.INVISIBLE);
    }

    /**
     * Reads intent params
     *
     * @param params
     */
    private void readIntentExtras(Intent params) {
        // Runs from initData and again from onNewIntent, so a new intent replaces the token,
        // title, notify URL, order id and quantity. The token string must parse, because
        // consumeQuantity is read from the result right away.
        tokenInfo = params.getStringExtra("tokenInfo");
        tokenBean = TokenBean.buildFromStr(tokenInfo);
        title = params.getStringExtra("title");
        notifyUrl = params.getStringExtra("notifyurl");
        orderId = params.getStringExtra("orderid");
        consumeQuantity = tokenBean.getConsumeQuantity();
    }

    /**
     * 当认证返回错误
     */
    private void handleTokenError(TokenBean bean) {
        // The error key falls back to UNKNOWN_ERROR when the bean carries no code. The message
        // lookup then falls back to the no-pay-channel text when the option is 0, and to the
        // unknown-error text otherwise.
        String errKey = "UNKNOWN_ERROR";
        if (bean != null && !TextUtils.isEmpty(bean.getErrCode())) {
            errKey = bean.getErrCode();
            a_2.b("consume", "handleTokenError errKey::" + errKey);
        }
        String errorMsg = ResourceStrings.getErrorMessage(errKey);
        if (bean.getOption() == 0 && TextUtils.isEmpty(errorMsg)) {
            errorMsg = ResourceStrings.getErrorMessage("CTEK_NOPAYCHANNEL_ERROR");
        } else if (TextUtils.isEmpty(errorMsg)) {
            errorMsg = ResourceStrings.getErrorMessage("UNKNOWN_ERROR");
        }
        // Two error keys get their own result types (32 and 2005). Every other key shows type 64.
        if ("USER_NOT_BOUND_PAY_ACCOUNT".equals(errKey)) {
            showPayResult(CommonUtils.buildResult(this, 32,
                    errorMsg, null, false, false));
        } else if ("USER_UNENABLED_EXCESSIVE".equals(errKey)) {
            showPayResult(CommonUtils.buildResult(this, 2005, errorMsg, null, false,
                    false));
        } else {
            showPayResult(CommonUtils.buildResult(this, 64, errorMsg,
                    null, false, false));
        }
    }

    public static void notifyPayFailed(ConsumeActivity ca, String msg) {
        ca.handlePayFailure(msg);
    }

    public static void handlePayStatus(ConsumeActivity ca, String status, Date date) {
        ca.onPayStatus(status, date);
    }

    public static void showOrderResult(ConsumeActivity ca, List addresses) {
        ca.showSuccess(addresses);
    }

    public static void handleCallback(ConsumeActivity ca, boolean isAvailable, PayCallbacks.UserInfo userInfo) {
        ca.dispatchResult(isAvailable, userInfo);
    }

    /**
     * Handles pay status change
     *
     * @param status pay status
     */
    private void onPayStatus(String status, Date payDate) {
        // Success and unknown are handled alike, by refreshing user info with the dialog flag
        // false. Fail goes to handlePayFailure. Any other status leaves the loading dialog as it
        // is.
        if (status.equalsIgnoreCase("success") || status.equalsIgnoreCase("unknown")) {
            dismissLoadingDialog();
            fetchUserInfo(false);
        } else if (status.equalsIgnoreCase("fail")) {
            dismissLoadingDialog();
            handlePayFailure(null);
        }
    }

    /**
     * Shows payment succeed result
     */
    private void showSuccess(List<DeliveryAddressVO> addresses) {
        // Falls back to the deposit remainder when getAccountBalance returns its -2147483648
        // marker for missing user info.
        long balance = getAccountBalance();
        if (balance == -2147483648L) {
            balance = getDepositRemain();
        }
        int pricePay;
        String result;
        // Title and amount depend on the pay type. Coin pay shows the coin count. Alipay shows the
        // charged payAmount and a zero balance. Other methods show the token's consume quantity.
        // Money amounts go through formatCents.
        if (ConsumeType.PAY_BTN_TYPE_SNSCOIN.getValue().equals(payType)) {
            pricePay = tokenBean.getSnsConsume();
            result = String.format(getStringByName("ali_de_bd_string_consume_extra_pay_tao_sucess_title"), pricePay);
        } else if ("Alipay".equals(payType)) {
            pricePay = (int) payAmount;
            result = String.format(getStringByName("ali_de_bd_string_consume_result_success_title"), CurrencyFormat.formatCents(payAmount));
            balance = 0;
        } else {
            pricePay = tokenBean.getConsumeQuantity();
            result = String.format(getStringByName("ali_de_bd_string_consume_result_success_title"), CurrencyFormat.formatCents(pricePay));
        }
        String subtitle = String.format(getStringByName("ali_de_bd_string_consume_account_balance"),
                CurrencyFormat.formatCents(balance));
        // The last flag is true only when the child lock is off, an order exists and that order
        // carries no promotion.
        ConsumeDetail result1 = CommonUtils.buildResult(this, 200, result,
                subtitle, false,
                isNotLocked() && consumeOrder != null && consumeOrder.getPromotion() == null);
        result1.setAmount(pricePay);
        result1.setSortKey(balance);

        // Reset on every success and set only for a type-2 promotion that has addresses. While it
        // is set, back on the result view asks before giving up the prize.
        promotionApplied = false;
        if (consumeOrder != null) {
            result1.setPromotionResult(consumeOrder.getPromotion());
            if (consumeOrder.getPromotion() != null &&
                    consumeOrder.getPromotion().getType() == 2 &&
                    addresses != null) {
                promotionApplied = true;
            }
        }
        result1.setAddresses(addresses);
        showPayResult(result1);
    }

    /**
     * Keeps the newest non-null user info so later balance reads use it. An available flag of true
     * shows the pay methods; false goes to the promotion or order result.
     */
    private void dispatchResult(boolean isAvailable, PayCallbacks.UserInfo userInfo) {
        dismissLoadingDialog();
        if (userInfo != null) {
            balanceInfo = userInfo;
        }

        if (isMainThread()) {
            if (isAvailable) {
                showPayMethodsByType();
            } else {
                showPromotionOrder();
            }
        } else {
            // Off the main thread, the flag travels to the handler as message 1's obj instead of
            // the views being changed here.
            Message msg = handler.obtainMessage(1);
            msg.obj = isAvailable;
            handler.sendMessage(msg);
        }
    }

    public static boolean setPaymentFlag(ConsumeActivity ca, boolean pendingFlag) {
        return ca.payPending = pendingFlag;
    }

    /**
     * Builds the pay method info for the given pay type
     */
    private ConsumeRecord buildPayInfo(int payTypeCode) {
        // Refreshes quantity, det value and balance from the token on every call. Balance is
        // account balance minus score when user info exists, and deposit minus det otherwise.
        consumeQuantity = tokenBean.getConsumeQuantity();
        detValue = tokenBean.getDet();
        if (balanceInfo != null) {
            balance = getAccountBalance();
        } else {
            balance = getDepositRemain();
        }

        // This goes negative when the balance exceeds the quantity: 500 to spend with 800 on
        // account gives -300. startAlipayPay only charges a positive amount.
        payAmount = consumeQuantity - balance;
        ConsumeRecord info = new ConsumeRecord();
        info.setConsumeQuantity(consumeQuantity);
        info.setBalance(balance);
        info.setPayType(payTypeCode);
        info.setConsumePromotion(tokenBean.getConsumePromotion());

        // Follows shouldShowProtocol: the protocol is shown for unsigned tokens and for
        // auto-payment tokens.
        if (shouldShowProtocol()) {
            info.setShowProtocol(true);
        }
        // Collects comma-separated codes for the button groups added, for the exposure tracking
        // call at the end. Case 4 with coin support gives "1002,1003,1004".
        StringBuilder sbPaySource = new StringBuilder();
        switch (payTypeCode) {
            case 1: {
                boolean hasPromotion = tokenBean.isSupportPromotion(4);
                info.addButton(ActivityFinisher.createAlipayButton(this, payMethodListener, hasPromotion));
                sbPaySource.append("1001");

                break;
            }
            // The balance button amount subtracts a positive deposit remainder. Quantity 500 with
            // deposit 120 and det 20 gives 500 - 100 = 400; with no remainder the full quantity is
            // shown.
            case 2: {
                int d = getDepositRemain();
                int qty;
                if (d > 0) {
                    qty = consumeQuantity - d;
                } else {
                    qty = consumeQuantity;
                }

                boolean hasPromotion1 = tokenBean.isSupportPromotion(1);
                info.addButton(ActivityFinisher.createBalanceButton(this, qty, payMethodListener, hasPromotion1));
                sbPaySource.append("1003");
                break;
            }
            case 4: {
                int d = getDepositRemain();
                int qty;
                if (d > 0) {
                    qty = consumeQuantity - d;
                } else {
                    qty = consumeQuantity;
                }

                boolean hasPromotion2 = tokenBean.isSupportPromotion(1);
                info.addButton(ActivityFinisher.createBalanceButton(this, qty, payMethodListener, hasPromotion2));
                boolean hasPromotion3 = tokenBean.isSupportPromotion(5);
                info.addButton(ActivityFinisher.createCreditButton(this, payAmount, detValue, payMethodListener, hasPromotion3));
                // The promotion marker is attached only when the record reports not enabled after
                // both buttons are added.
                if (!info.isEnabled()) {
                    info.setMarker(promotionCallback);
                }
                sbPaySource.append("1002,1003");
                break;
            }
            case 5: {
                boolean hasPromotion4 = tokenBean.isSupportPromotion(5);
                info.addButton(ActivityFinisher.createCreditButton(this, payAmount, detValue, payMethodListener, hasPromotion4));
                boolean display = false;
                // The loan stays available unless the user has credit and the loan has expired or
                // the first debt is unpaid.
                if (tokenBean.isIsUserCredit()) {
                    display = (tokenBean.isIsLoanExpaired() || tokenBean.isFirstDebtNotPay());
                }

                info.setLoanAvailable(!display);
                sbPaySource.append("1002");
                break;
            }
        }

        // The coin button is marked as suggested when promotion 2 is supported or the consume
        // promotion is above zero.
        if (tokenBean.isSupportTCoin()) {
            boolean sugguestMark = false;
            if (tokenBean.isSupportPromotion(2) || tokenBean.getConsumePromotion() > 0) {
                sugguestMark = true;
            }
            info.addButton(ActivityFinisher.createTaoCoinButton(this, tokenBean.getSnsConsume(), payMethodListener, sugguestMark));
            if (sbPaySource.length() == 0) {
                sbPaySource.append("1004");
            } else {
                sbPaySource.append(",1004");
            }
        }

        // Adds buttons for the plugin pay types
        if (DeviceInfo.isCallSourceSystem() && CorePayActivity.payTypes.size() > 0) {
            // Plugin buttons appear only for system call sources, and each one must pass the
            // config allow check. They add no code to the tracked pay source.
            for (PluginPayInfo pgi : CorePayActivity.payTypes.values()) {
                if (ConfigManager.getInstance().isAllowed(pgi.getPayType())) {
                    info.addButton(ActivityFinisher.createPluginButton(this, pgi.getName(), pgi.getPayType(), payMethodListener));
                }
            }
        }
        UtTracker.trackAlipayExpose(this, tokenBean.getToken(), sbPaySource.toString());
        return info;
    }

    public static BdPayCommonView getSecondConfirmView(ConsumeActivity ca) {
        return ca.confirmView;
    }

    /**
     * Shows second confirm result
     *
     * @param detail detail result
     */
    private void showSecondConfirm(ConsumeDetail detail) {
        // The confirm view shows the full quantity and the current balance. The pay and result
        // views become invisible, and payPending is cleared so that back opens the exit dialog.
        detail.setAmount(consumeQuantity);
        detail.setSortKey(balance);
        resultShowing = false;
        payPending = false;
        consumeView.setVisibility(View.INVISIBLE);
        resultView.setVisibility(View.INVISIBLE);
        customerView.setVisibility(View.GONE);
        confirmView.setVisibility(View.VISIBLE);
        confirmView.showDetail(detail);
        confirmView.requestFocus();
    }

    private void startIntent(Intent intent) {
        // Cancel-on-pause is switched off first, because the started activity pauses this one.
        setCancelConsumeOnPause(false);
        startActivity(intent);
    }

    public static void showBuyAgainDialogStatic(ConsumeActivity ca, String subtitle) {
        ca.showBuyAgainDialog(subtitle);
    }

    private boolean isNotLocked() {
        // States 1 (provider not queryable) and 2 (unlocked) both count as not locked.
        return checkChildLockState() != 3;
    }

    /**
     * Checks the child lock state
     *
     * @return 1 if the child lock can't be queried, 2 if unlocked, 3 if locked
     */
    public int checkChildLockState() {
        ContentResolver contentResolver = getContentResolver();
        Uri uri = Uri.withAppendedPath(CHILD_LOCK_URI, "item");
        // A null cursor means the provider could not be queried, which returns 1.
        Cursor cursor = contentResolver.query(uri, null, null, null, null);
        a_2.b("consume", "checkParentControlState: cursor=" + cursor);
        if (cursor == null) {
            return 1;
        } else {
            int cursorcount = cursor.getCount();
            a_2.b("consume", "checkParentControlState: cursor count=" + cursorcount);
            // Only the first row is read. An islock value of 1 returns 3; an empty cursor or any
            // other value returns 2. Both outcomes send a tracking event with the user name, or
            // the placeholder when no user info is held.
            if (cursorcount > 0) {
                cursor.moveToNext();
                int index = cursor.getColumnIndex("islock");
                int islock = cursor.getInt(index);
                a_2.b("consume", "checkParentControlState: cursor index=" + index + ", islock="
                        + islock);
                if (islock == 1) {
                    cursor.close();
                    UtTracker.trackSecurityLockOpen(balanceInfo == null ? "unkown"
                            : balanceInfo.getName(), 1);
                    return 3;
                }
            }
            cursor.close();
            UtTracker.trackSecurityLockOpen(balanceInfo == null ? "unkown" : balanceInfo.getName(),
                    0);
            return 2;
        }
    }

    public static boolean setProtocolAgreed(ConsumeActivity ca, boolean isAgreed) {
        return ca.protocolAgreed = isAgreed;
    }

    public void launchChildLockActivity() {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setComponent(new ComponentName("com.yunos.tv.childlock",
                "com.yunos.tv.childlock.activity.ValidateLockActivity"));
        intent.putExtra("type", 1);
        // Goes through startIntent, so pausing for the lock validation screen does not cancel the
        // consume.
        startIntent(intent);
    }

    public static String getTokenInfo(ConsumeActivity ca) {
        return ca.tokenInfo;
    }

    public static void onPayMethodPressedStatic(ConsumeActivity ca, String payType) {
        ca.onPayMethodPressed(payType);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both receivers registered here are unregistered in onDestroy.
        super.initActivity("ali_de_bd_activity_consume", savedInstanceState);
        registerChildLockReceiver();
        registerPayResultReceiver();
        applyBackground("root_layout");
    }

    /**
     * 获取用户账户信息
     */
    private void fetchUserInfo(boolean shouldShowDialog) {
        // The loading dialog stays up until a callback path dismisses it. dispatchResult and the
        // status handlers dismiss it.
        showLoadingDialog(this, ResourceHelper.getText(this, "ali_de_bd_string_consume_get_userinfo"));
        AuthManager.getInstance().getUserInfo(new ConsumeUserInfoCallback(this, shouldShowDialog));
    }

    @Override
    public void initData() {
        readIntentExtras(getIntent());
    }

    @Override
    public void prepare() {

    }

    @Override
    public void initViews() {
        consumeView = (BdPayCommonView) findViewById(getIdRes("consume"));
        resultView = (BdPayCommonView) findViewById(getIdRes("result"));
        confirmView = (BdPayCommonView) findViewById(getIdRes("second_confirm"));
        closeView = (BdPayCloseView) findViewById(getIdRes("close"));
        commonDialogView = (BdPayCommonDialogView) findViewById(getIdRes("common_dialog"));
        customerView = (TextView) findViewById(getIdRes("customer"));
        VerificationCodeView verificationView = (VerificationCodeView) findViewById(getIdRes("verification"));
        // tokenBean must already be set by readIntentExtras. The controller gets the token, the
        // token callback and the verification view.
        protocolManager = new LoanController(this, tokenBean.getToken(), tokenCallback, verificationView);
    }

    @Override
    public void initListeners() {
    }

    /**
     * 处理返回键
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (resultShowing) {
                // On the result view, back with a physical prize still unclaimed opens the reward
                // exit dialog. The key event is still passed to the base class afterwards.
                if ((keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_BUTTON_B) && promotionApplied) {
                    showRewardExitDialog();
                }
                return keyCode == KeyEvent.KEYCODE_ENTER
                        || keyCode == KeyEvent.KEYCODE_DPAD_CENTER
                        || keyCode == KeyEvent.KEYCODE_BACK
                        || keyCode == KeyEvent.KEYCODE_BUTTON_A
                        || keyCode == KeyEvent.KEYCODE_BUTTON_B ?
                        super.dispatchKeyEvent(event) : super
                        .dispatchKeyEvent(event);
            } else if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_BUTTON_B) {

                // With no payment in flight, back unwinds one layer at a time: code verification
                // first, then the close view, then the exit dialog. With a payment in flight it
                // calls finish, which does nothing while Alipay runs.
                if (!payPending) {
                    if (protocolAgreed) {
                        consumeView.setVisibility(View.VISIBLE);
                        protocolManager.hideCodeView();
                        protocolAgreed = false;
                    } else if (closeVisible) {
                        consumeView.setVisibility(View.VISIBLE);
                        closeView.setVisibility(View.GONE);
                        closeVisible = false;
                    } else {
                        showExitDialog();
                        // Records which screen back was pressed on: the pay method list or the
                        // confirm view.
                        if (consumeView.getVisibility() == View.VISIBLE) {
                            UtTracker.trackAlipayTypeClick("back", "1002,1003",
                                    balance, shouldShowProtocol());
                        } else if (confirmView.getVisibility() == View.VISIBLE) {
                            UtTracker.trackProtocolCheck("back", tokenInfo);
                        }
                    }
                } else {
                    finish();
                }
                // Returning true keeps the base class from handling back a second time.
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onPostInit() {
        // 检测网络
        if (checkNetwork()) {
            // When offline, the method stops here with the result already shown. An unavailable
            // token shows its error instead of fetching user info.
            if (tokenBean.isAvailable()) {
                fetchUserInfo(true);
            } else {
                handleTokenError(tokenBean);
            }
        }
    }

    public static long getTaskId(ConsumeActivity ca) {
        return ca.taskId;
    }

    @Override
    public void releaseConsume() {
        // Reports a cancel only when no result was built, no Alipay flow is running and a listener
        // remains. Clearing the listener prevents a second report.
        if (payResult == null && !alipayLaunched && resultListener != null) {
            resultListener.onCancel("Cancel");
            resultListener = null;
        }
    }

    @Override
    public void finish() {
        a_2.b("consume", "finish , mPayResul = " + payResult + " isProcessAlipay:" + alipayLaunched);
        // While Alipay runs, finish does nothing, so the screen stays until onPayProcessEnd clears
        // the flag.
        if (!alipayLaunched) {
            super.finish();
        }
    }

    public void tryCancelPayment() {
    }

    private void registerChildLockReceiver() {
        // Registration errors are printed and otherwise ignored, and the same holds for the pay
        // result receiver below.
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.yunos.tv.childlock.broadcast.CHILDLOCK_ACTION");
            registerReceiver(childLockReceiver, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void registerPayResultReceiver() {
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.yunos.tv.payment.action.payresult");
            registerReceiver(payResultReceiver, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static BdPayCloseView getCloseView(ConsumeActivity ca) {
        return ca.closeView;
    }

    private boolean shouldShowProtocol() {
        // The protocol is needed when the token is not signed or when it uses auto-payment.
        return !tokenBean.isSigned() || tokenBean.IsAutoPayment();
    }

    /**
     * 获取淘宝钱包账户余额
     *
     * @return 淘宝钱包账户余额
     */
    private long getAccountBalance() {
        // The -2147483648 marker tells callers that no user info is held. Otherwise the result is
        // balance minus score, so 1000 and 50 give 950.
        if (balanceInfo == null) {
            return -2147483648L;
        }
        return balanceInfo.getBalance() - balanceInfo.getScore();
    }

    /**
     * 获取押金余额
     *
     * @return 押金余额
     */
    private int getDepositRemain() {
        // Returns Integer.MIN_VALUE without a token. Otherwise it returns deposit minus det, so
        // 120 and 20 give 100.
        if (tokenBean == null) {
            return Integer.MIN_VALUE;
        }
        return tokenBean.getDeposit() - tokenBean.getDet();
    }

    private long getPayableAmount() {
        // Defaults to the consume quantity. Alipay uses the charged payAmount, and coin pay uses
        // the coin count.
        long amount = consumeQuantity;
        if (ConsumeType.PAY_BTN_TYPE_ALIPAY.getValue().equals(payType)) {
            amount = payAmount;
        } else if (ConsumeType.PAY_BTN_TYPE_SNSCOIN.getValue().equals(payType)) {
            amount = tokenBean.getSnsConsume();
        }
        return amount;
    }

    @Override
    protected void onDestroy() {
        a_2.b("consume", "onDestroy , mPayResul = " + payResult);
        super.onDestroy();
        // Removes the callback registered in onPause and clears the tracker token.
        CallbackRegistry.remove("consumeAct", false);
        UtTracker.updateToken(null);
        try {
            unregisterReceiver(childLockReceiver);
            unregisterReceiver(payResultReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent runs first so that getIntent hands the new intent to readIntentExtras.
        setIntent(intent);
        readIntentExtras(getIntent());
    }

    @Override
    protected void onPause() {
        a_2.b("consume", "onPause , mPayResul = " + payResult);
        // paymentCallback stays registered under "consumeAct" only while the activity is paused.
        // onResume and onDestroy remove it.
        CallbackRegistry.put("consumeAct", paymentCallback, false);
        super.onPause();
    }

    public void onProtocolConfirmed(String type) {
        // The choice is stored for getProtocolChoice. When a protocol is needed, confirm_protocol
        // and check_protocol both hide the pay screens and start code verification, and other
        // choices only set protocolAgreed. Without a protocol, the stored payType goes straight to
        // startPayProcess.
        protocolChoice = type;

        if (shouldShowProtocol()) {
            UtTracker.trackConfirmProtocolClick("agree", tokenInfo);
            UtTracker.trackSmsCheck(tokenInfo, type);
            protocolAgreed = true;
            if (type.equals("confirm_protocol")) { // 进入验证码界面
                consumeView.setVisibility(View.INVISIBLE);
                confirmView.setVisibility(View.INVISIBLE);
                protocolManager.startVerification();
            } else if (type.equals("check_protocol")) { // 进入验证码界面
                consumeView.setVisibility(View.INVISIBLE);
                confirmView.setVisibility(View.INVISIBLE);
                protocolManager.startVerification();
            }
        } else {
            startPayProcess(payType, false);
        }
    }

    @Override
    public void onPayProcessEnd(final AliTVPayResult payresult) {
        a_2.b("consume", "onPayProcessEnd result::" + (payresult != null && payresult.getPayResult()));
        // Clears alipayLaunched first so that finish works again on every path below.
        alipayLaunched = false;
        dismissLoadingDialog();
        if (payresult == null || !payresult.getPayResult()) {
            String result = payresult == null ? null : payresult.getPayFeedback();
            a_2.d("consume", "alipay result = " + result);
            // The cancel feedback clears the pending state, reports the cancel and closes the
            // screen. Other failures, including a null result, go to handlePayFailure.
            if (result != null && result.equals("取消")) {
                payPending = false;
                dismissLoadingDialog();
                a_2.b("consume", "Cancel from 支付宝");
                releaseConsume();
                finish();
            } else {
                handlePayFailure(result);
            }
        } else {
            // On success, the consume promotion is fetched before any result is shown.
            TopServiceAccessor.getInstance().getConsumePromotion(
                    tokenInfo, new ConsumePromotionCallback(this));
        }
    }

    /**
     * Synchronized, so two pay calls cannot interleave. Alipay, an unlocked device or shouldShowCi
     * sends the consume request; otherwise the child lock validation screen opens first.
     * balanceInfo must be set, because its id goes into the request.
     */
    public synchronized void startPayProcess(String payType, boolean shouldShowCi) {
        a_2.b("consume", "consumeBaodian payType::" + payType);
        payPending = true;

        if ("Alipay".equals(payType) || isNotLocked() || shouldShowCi) {
            showLoadingDialog(this, ResourceHelper.getText(this, "ali_de_bd_string_progress_paying"));
            TopServiceAccessor.getInstance().consumeCommon(
                                tokenBean.getToken(), ConsumeType.fromValue(payType),
                                DeviceInfo.buildRequestJson(balanceInfo.getId()), new ConsumeCallback2(this));
        } else {
            launchChildLockActivity();
        }
    }

    /**
     * Handles pay failure
     */
    private void handlePayFailure(String subtitle) {
        // An empty message defaults to the generic failure text. One server error code gets a
        // fixed too-many-orders result; any other message shows the buy-again result.
        payPending = false;
        if (TextUtils.isEmpty(subtitle)) {
            subtitle = getStringText("ali_de_bd_string_consume_pay_fail");
        }
        a_2.b("consume", "pay failed result :: " + subtitle);
        if (subtitle.equalsIgnoreCase("isv.user-too-many-unpaid-orders")) {
            showPayResult(CommonUtils.buildResult(this, 0,
                    "购买失败", "无效订单过多 请稍后再试", false, false));
        } else {
            showBuyAgainDialog(getStringText("ali_de_bd_string_consume_pay_fail"));
        }
        dismissLoadingDialog();
    }

    /**
     * Starts the payment with the given pay type
     */
    private void startPayment(String payType) {
        // Requires a non-empty token. Coin and loan types stop at a second confirmation, and other
        // types consume at once. A missing token shows the params-error result, type 201.
        if (checkNetwork()) {
            if (tokenBean != null && !TextUtils.isEmpty(tokenBean.getToken())) {
                a_2.b("consume", "ShowCreditProtocal:::" + payMethodInfo.isEnabled() + " patytype:" + payType);
                if (payMethodInfo != null && payType.equalsIgnoreCase(ConsumeType.PAY_BTN_TYPE_SNSCOIN.getValue())) {
                    showTaoCoinConfirm();
                } else if (payType.equals(ConsumeType.PAY_BTN_TYPE_LOAN.getValue())) {
                    showLoanConfirm();
                } else {
                    startPayProcess(payType, false);
                }
            } else {
                showPayResult(CommonUtils.buildResult(this, 201,
                        getStringByName("ali_de_bd_string_consume_params_error"), null, false, false));
            }
        }
    }

    private void launchAlipaySdk(String orderNo) {
        // Set before the SDK call, so finish is held off until onPayProcessEnd. This activity
        // receives that call as the IPayCallback.
        alipayLaunched = true;
        setCancelConsumeOnPause(false);
        setCheckEnabled(false);

        a_2.b("consume", "aliPay  SDK order::" + orderNo);
        Bundle bundle = new Bundle();
        bundle.putString("provider", "alipay");
        bundle.putString("appkey", DeviceInfo.getAppKey());
        bundle.putString("appsecret", DeviceInfo.getAppSecret());

        // Builds a query-style order string. orderNo A1, title Gem and payAmount 300 give
        // "orderNo=A1&subject=Gem&price=300&orderType=trade".
        String order = "orderNo=" + orderNo + "&" +
                "subject=" + title + "&" + "price="
                + String.valueOf(payAmount) + "&" +
                "orderType=trade";

        AliTVPayClient client = new AliTVPayClient();
        try {
            client.aliTVPay(getApplicationContext(), order, null, bundle, this);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        consumeView.setVisibility(View.INVISIBLE);
    }

    /**
     * Launch tv alipay
     *
     * @param orderNo order no
     */
    private void launchTvAlipay(String orderNo) {
        // Uses the same order string as the SDK path, sent to the TVAliPayActivity inside the
        // payment package.
        alipayLaunched = true;
        // sets UI state
        setCancelConsumeOnPause(false);
        setCheckEnabled(false);
        dismissLoadingDialog();

        a_2.b("consume", "aliPay order::" + orderNo);
        Bundle bundle = new Bundle();
        bundle.putString("provider", "alipay");

        String order = "orderNo=" + orderNo + "&" +
                "subject=" + title + "&" + "price="
                + String.valueOf(payAmount) + "&" +
                "orderType=trade";

        String paymentPackage = AuthSupportUtil.getPaymentPackage();
        // Without a payment package, nothing is started. The flag is reset so that finish works,
        // and the failure result is shown.
        if (!TextUtils.isEmpty(paymentPackage)) {
            Intent intent = new Intent();
            intent.setClassName(paymentPackage, paymentPackage + ".TVAliPayActivity");
            intent.putExtra("bundle", bundle);
            intent.putExtra("order", order);
            taskId = System.currentTimeMillis();
            intent.putExtra("taskid", taskId);
            intent.putExtra("package", getPackageName());
            startActivity(intent);
        } else {
            alipayLaunched = false;
            handlePayFailure(null);
        }
        consumeView.setVisibility(View.INVISIBLE);
    }


    private void startAlipayPay() {
        if (checkNetwork()) {
            // Only a positive payAmount with a non-empty token reaches chargeAndConsume. Anything
            // else shows result type 201 with the params error.
            if (payAmount > 0 && !TextUtils.isEmpty(tokenBean.getToken())) {
                showLoadingDialog(this, ResourceHelper.getText(this, "ali_de_bd_string_progress_paying"));
                TopServiceAccessor.getInstance().chargeAndConsume(payAmount,
                        tokenBean.getToken(), DeviceInfo.buildRequestJson(balanceInfo.getId()), new ChargeCallback(this));
            } else {
                showPayResult(CommonUtils.buildResult(this, 201,
                        getStringByName("ali_de_bd_string_consume_params_error"), null, false, false));
            }
        }
    }

    /**
     * Shows pay methods by type
     */
    private void showPayMethodsByType() {
        // Shows pay views
        int payTypeCode = CommonUtils.getPayType(tokenBean);
        a_2.b("consume", "currentType::" + payTypeCode);
        // Type code 0 shows the no-pay-method error. Any other code builds the buttons and keeps
        // them in payMethodInfo for later presses.
        switch (payTypeCode) {
            case 0: {
                showPayResult(CommonUtils.buildResult(this, 0,
                        getStringByName("ali_de_bd_string_consume_no_pay_method_error"),
                        getStringByName("ali_de_bd_string_consume_params_error"), false, false));
                break;
            }
            default: {
                payMethodInfo = buildPayInfo(payTypeCode);
                showPayView(payMethodInfo);
                break;
            }
        }
    }

    private void showTaoCoinConfirm() {
        // The coin count is formatted into the confirm title, and result type 2008 marks this
        // confirmation.
        int snsConsume = tokenBean.getSnsConsume();
        String title1 = String.format(getStringByName("ali_de_bd_string_consume_extra_pay_tao_title"), snsConsume);
        ConsumeDetail detail = CommonUtils.buildResult(this, 2008,
                title1, "", false, false);
        showSecondConfirm(detail);
    }

    private void showLoanConfirm() {
        String title = String.format(getStringByName("ali_de_bd_string_consume_loan_title"), CurrencyFormat.formatCents(consumeQuantity));
        // An enabled record gets a tip subtitle with the flag true. A record that is not enabled
        // gets the token deadline as a formatted date. Verified users see different text in both
        // cases.
        if (payMethodInfo.isEnabled()) {
            UtTracker.trackConfirmProtocol(tokenInfo);
            ConsumeDetail result = CommonUtils.buildResult(this, 2007,
                    title, CommonUtils.isVerified() ? getStringByName("ali_de_bd_string_consume_loan_first_tips") :
                            getStringByName("ali_de_bd_string_consume_first_loan_before_auto_payment"), true, false);
            showSecondConfirm(result);
        } else {
            ConsumeDetail result = CommonUtils.buildResult(this,
                    2007, title,
                    String.format(CommonUtils.isVerified() ? getStringByName("ali_de_bd_string_consume_loan_date") : getStringByName("ali_de_bd_string_consume_loan_before_auto_payment"),
                            CommonUtils.formatDate(Long.valueOf(tokenBean.getDeadline()))),
                    false,
                    false);
            showSecondConfirm(result);
        }
    }

    /**
     * Buy again
     */
    private void showBuyAgainDialog(String title) {
        // Shown as result type 0, with the buy-again text as the subtitle.
        showPayResult(CommonUtils.buildResult(this, 0, title,
                getStringText("ali_de_bd_string_consume_result_buy_again"), false, false));
    }

    /**
     * Show promotion order
     */
    private void showPromotionOrder() {
        // A type-2 promotion needs delivery addresses, which are fetched before the success result
        // is shown. Other orders show success at once with no addresses.
        if (consumeOrder != null &&
                consumeOrder.getPromotion() != null &&
                consumeOrder.getPromotion().getType() == 2) {
            TopServiceAccessor.getInstance().getUserAddressList(new DeliveryAddressCallback(this));
        } else {
            showSuccess(null);
        }
    }

    /**
     * Shows exit dialog
     */
    private void showExitDialog() {
        // The click and cancel listeners are bound to this activity. Tracking fires before the
        // dialog shows.
        PayGiveUpDialog dialog = new PayGiveUpDialog(this, null);
        dialog.setDialogListener(new ExitDialogClickListener(this));
        dialog.setOnCancelListener(new ExitDialogCancelListener(this));
        UtTracker.trackConfirmBack();
        dialog.show();
    }

    private void showRewardExitDialog() {
        // Asks whether to keep claiming the physical prize before leaving the result view.
        PayGiveUpDialog dialog = new PayGiveUpDialog(this, "当前有实物奖品可以领取，是否继续？",
                null,
                "继续领奖",
                "放弃领奖");
        dialog.setDialogListener(new GiveUpDialogClickListener(this));
        dialog.setOnCancelListener(new GiveUpDialogCancelListener(this));
        dialog.show();
    }

    /**
     * Set to the launch time in milliseconds whenever an external pay activity is started.
     */
    private long taskId;
    private String tokenInfo;
    private TokenBean tokenBean;

    /**
     * Lets code outside the class queue messages on this activity's handler.
     */
    public void sendMessage(Message msg) {
        handler.sendMessage(msg);
    }

    public static void postPayResult(ConsumeActivity ca, String message) {
        ca.sendPayResultMessage(message);
    }

    private void sendPayResultMessage(String message1) {
        // On the main thread, failure handling runs directly. Otherwise the message goes to the
        // handler as message 2, with the text as its obj.
        if (isMainThread()) {
            handlePayFailure(message1);
        } else {
            Message msg = handler.obtainMessage(2, message1);
            handler.sendMessage(msg);
        }
    }

    @Override
    protected void onResume() {
        a_2.b("consume", "onResume , mPayResul = " + payResult);

        // Re-arms cancel-on-pause, which the pay launches switch off before leaving.
        setCancelConsumeOnPause(true);

        CallbackRegistry.remove("consumeAct", false);
        super.onResume();
    }

    @Override
    protected void onStop() {
        a_2.b("consume", "onStop , mPayResul = " + payResult);
        // Delivers the stored result once, then clears both the listener and the result, so a
        // later stop or releaseConsume reports nothing more.
        if (payResult != null && resultListener != null) {
            resultListener.onResult(payResult.isSuccess(), payResult.getMessage());
            resultListener = null;
            payResult = null;
        }
        super.onStop();
    }

    public static void showPromotionResult(ConsumeActivity ca) {
        ca.showPromotionOrder();
    }

    public static void showPayMethods(ConsumeActivity ca) {
        ca.showPayMethodsByType();
    }

    private void onPayMethodPressed(String payType) {
        // Plugin types are checked first. After that, the type must be non-empty and in the
        // supported set, or the no-pay-method error is shown.
        UtTracker.trackPayTypeSelect(tokenBean.getToken(), payType, "" + getDepositRemain());
        if (DeviceInfo.isCallSourceSystem() && CorePayActivity.payTypes.containsKey(payType)) {
            a_2.b("onPayBtnPressed : ", "其他支付类型 " + CorePayActivity.payTypes.get(payType).toString());
            launchPluginPay(CorePayActivity.payTypes.get(payType));
        } else if (!TextUtils.isEmpty(payType) && ActivityFinisher.SUPPORTED_PAY_TYPES.contains(payType)) {
            this.payType = payType;
            if (checkNetwork()) {
                // A second press while a payment is pending only shows the loading dialog again.
                if (payPending) {
                    showLoadingDialog(this, ResourceHelper.getText(this, "ali_de_bd_string_progress_paying"));
                } else {
                    payPending = true;
                    consumeView.setAnimOn(false);
                    if ("Alipay".equals(payType)) {
                        startAlipayPay();
                    } else {
                        startPayment(payType);
                    }
                }
            }
        } else {
            showPayResult(CommonUtils.buildResult(this, 0,
                    getStringByName("ali_de_bd_string_consume_no_pay_method_error"),
                    getStringByName("ali_de_bd_string_consume_params_error"), false, false));
        }
    }

    public static String getProtocolChoice(ConsumeActivity ca) {
        return ca.protocolChoice;
    }

    public static boolean setProtocolShown(ConsumeActivity ca, boolean isShown) {
        return ca.closeVisible = isShown;
    }

    public static boolean setPayInProgress(ConsumeActivity ca, boolean isPayInProgress) {
        return ca.payInProgress = isPayInProgress;
    }

    public static String getPayType(ConsumeActivity ca) {
        return ca.payType;
    }

    public static void launchTvAlipayStatic(ConsumeActivity ca, String orderId) {
        ca.launchTvAlipay(orderId);
    }

    public static boolean setAlipayLaunched(ConsumeActivity ca, boolean isAlipayLaunched) {
        return ca.alipayLaunched = isAlipayLaunched;
    }

    public static void launchAlipaySdkStatic(ConsumeActivity ca, String order) {
        ca.launchAlipaySdk(order);
    }

    public static boolean isPayInProgress(ConsumeActivity ca) {
        return ca.payInProgress;
    }

    public static BdPayCommonView getConsumeView(ConsumeActivity ca) {
        return ca.consumeView;
    }


    public static CoinConsumeOrder getConsumeOrder(ConsumeActivity ca) {
        return ca.consumeOrder;
    }

    public static void showRewardSuccessDialog(ConsumeActivity ca) {
        ca.showRewardSuccess();
    }

    /**
     * Pay result listener
     */
    /** The listener of the next consume page's result. */
    public static void setResultListener(ResultListener listener) {
        // Replaces any earlier listener. The field is static, so it outlives the activity
        // instance, and it is cleared after one onResult or one onCancel.
        resultListener = listener;
    }

    /**
     * onResult is called from onStop with the stored outcome. onCancel is called with "Cancel"
     * from releaseConsume.
     */
    public static interface ResultListener {
        void onResult(boolean success, String message);

        void onCancel(String message);
    }
}
