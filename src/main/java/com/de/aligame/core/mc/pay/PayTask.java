/*
 * Runs one payment as its own thread. `run()` shows a loading screen, registers an auth callback
 * with the shared `PaymentManager`, then blocks on `lock` until a success, failure or cancel
 * outcome calls `releaseWaiter`. Callback classes in another package drive the private order steps
 * and report outcomes through the public static helpers. The expected order is: construct, call
 * `begin()`, let the registered callbacks choose a pay path, and finish with exactly one outcome
 * that wakes the waiting thread.
 */
package com.de.aligame.core.mc.pay;

import galritix.UtTracker;
import galritix.OrderEntity;
import galritix.PaymentManager;
import galritix.QrPayCallback;
import galritix.LoginManager;

import android.text.TextUtils;

import com.de.aligame.core.api.PayCallbacks;
import com.de.aligame.core.tv.models.TokenBean;
import com.de.aligame.core.ui.common.LoadingActivity;
import com.taobao.api.internal.util.a_2;

/**
 * 支付任务.
 */
public class PayTask extends Thread {

  /**
   * May be null; each outcome method checks it before notifying, so a task without a listener
   * still releases its waiter.
   */
  private PayCallbacks.PayResultListener callback;
  private String orderId;
  private int amount;
  /**
   * Stays 0 unless the five-argument constructor sets it; read back through `getCode`.
   */
  private int extraCode = 0;

  /**
   * `run()` waits on this monitor while `finished` is false; `releaseWaiter` sets the flag under
   * the same monitor before notifying. If an outcome arrives before `run()` reaches the wait, the
   * loop sees true and never blocks.
   */
  private Object lock = new Object();
  private boolean finished = false;
  private String outTradeNo;


  private PayType currentPayType = null;
  private TokenBean token = null;

  private boolean active = true;

  /**
   * Callback URL placed into every order built here and into the `payWithParams` request;
   * subclasses may override it.
   */
  protected String getGatewayUrl() {
    return "http://localhost/coin/mockGateWay.htm";
  }

  /**
   * Read only under the instance monitor by `checkCancelled`, which both order-sending methods
   * consult first.
   */
  private boolean cancelled = false;

  /**
   * pay type.
   */
  public enum PayType {
    TYPE_QR_CODE, TYPE_BAODIAN
  }

  private PaymentManager payService;


  /**
   * The thread name built for `super` is replaced at the end by the order id, or by an empty
   * string when the id is empty. The shared manager is reset here, before any pay step uses it.
   */
  public PayTask(String order, int amount, PayCallbacks.PayResultListener callback) {
    super("paytask: " + order + ", " + amount);
    this.orderId = order;
    this.amount = amount;

    this.payService = PaymentManager.getInstance();
    payService.reset();
    this.callback = callback;
    this.setName(TextUtils.isEmpty(orderId) ? "" : orderId);
  }

  /**
   * Uses the caller's `outTradeNo` when it is non-empty; otherwise it falls back to the current
   * time in milliseconds. The three-argument constructor leaves `outTradeNo` null, so a separate
   * call made in a later millisecond yields a different trade number.
   */
  protected String generateTradeId() {
    return TextUtils.isEmpty(outTradeNo) ? String.valueOf(System.currentTimeMillis()) : outTradeNo;
  }


  /**
   * Delegates first, so the manager reset and the callback assignment happen before `extraCode`
   * and `outTradeNo` are stored.
   */
  public PayTask(String consumableId, int amount, PayCallbacks.PayResultListener callback,
      int extraCode, String outTradeNo) {
    this(consumableId, amount, callback);
    this.extraCode = extraCode;
    this.outTradeNo = outTradeNo;
  }


  public void begin() {
    if (payService == null) {
      onPayFailure("init pay", -2211, "授权失败其他错误");
    }
    this.start();
  }

  @Override
  public void run() {
    // Clears the static flag on the shared manager class at the start of each task.
    PaymentManager.isPaying = false;

    a_2.b("consume", "start pay : " + orderId);
    UtTracker.updateToken(null);

    LoadingActivity.showLoading("正在获取消费信息");

    // Only registers the listener; the next steps arrive asynchronously through `AuthPayCallback`,
    // which holds this task.
    requestConsumeInfo();

    synchronized (lock) {
      try {
        while (!finished) {
          lock.wait();
        }
      } catch (InterruptedException e) {
        a_2.b("consume", "paytask is killed.");
        e.printStackTrace();
      }
    }
    a_2.b("consume", "paytask finish");
  }


  private void requestConsumeInfo() {
    payService.startPayListener(new galritix.AuthPayCallback(this));
  }

  /**
   * These static helpers give callback classes outside this class access to private state and
   * steps.
   */
  public static String getOrderId(PayTask task) {
    return task.orderId;
  }

  public static void payOrderQr(PayTask task, String containerName, String tradeNo,
      PayType payType) {
    task.payOrderQr(containerName, tradeNo, payType);
  }

  public static void payOrder(PayTask task, String containerName, PayType payType) {
    task.payOrder(containerName, payType);
  }

  public static int getCode(PayTask task) {
    return task.extraCode;
  }

  public static void payWithQrCode(PayTask task, int showLoading) {
    task.payWithQrCode(showLoading);
  }

  public static void requestConsumeInfo(PayTask task) {
    task.requestConsumeInfo();
  }

  public static TokenBean getToken(PayTask task) {
    return task.token;
  }

  /**
   * Returns the token it stored, so a caller can assign and use it in one expression.
   */
  public static TokenBean setToken(PayTask task, TokenBean token) {
    task.token = token;
    return token;
  }

  public static void payWithBaodian(PayTask task) {
    task.payByBaodian();
  }

  private void onPayCancel(String stage) {
    a_2.c("consume", "[" + stage + "]取消支付: " + orderId);
    if (this.callback != null) {
      callback.onCancel(orderId, amount);
    }
    releaseWaiter();
  }


  /**
   * Reports the cancel when paying was cancelled.
   */
  private synchronized boolean checkCancelled() {
    if (cancelled) {
      onPayCancel("消费者");
    }
    return cancelled;
  }

  /**
   * The loading screen is hidden first. `notify` wakes the single thread waiting in `run()`.
   */
  private void releaseWaiter() {
    LoadingActivity.hideLoading();
    synchronized (lock) {
      finished = true;
      lock.notify();
    }
  }

  /**
   * A QR type opens the QR payment screen. Any other type, which here means `TYPE_BAODIAN`, pays
   * directly with the order id, gateway URL and trade id.
   */
  private void payOrder(String containerName, PayType payType) {
    if (checkCancelled()) {
      return;
    }
    this.currentPayType = payType;
    if (PayType.TYPE_QR_CODE.equals(this.currentPayType)) {
      this.payService.showQrPayment(containerName, new QrPayCallback(this));
    } else {
      this.payService.payWithParams(containerName, orderId, getGatewayUrl(), generateTradeId(), new galritix.BdPayCallback(this));
    }
  }

  /**
   * Retry path that reuses a given trade number; for any type other than QR, nothing is sent.
   */
  private void payOrderQr(String containerName, String tradeNo, PayType payType) {
    if (checkCancelled()) {
      return;
    }
    this.currentPayType = payType;
    if (PayType.TYPE_QR_CODE.equals(this.currentPayType)) {
      this.payService.showQrPaymentWithParams(containerName, tradeNo, new galritix.QrPayRetryCallback(this));
    }
  }

  /**
   * Builds a fresh order in state 0 with a new trade id and hands it to the manager. The resulting
   * token callback remembers which pay type started it.
   */
  private void payByType(PayType type) {
    final OrderEntity order = new OrderEntity();
    order.setAmount(this.amount);
    order.setOrderState(0);
    order.setTradeNo(generateTradeId());
    order.setOrderId(this.orderId);
    order.setCallbackUrl(getGatewayUrl());
    this.payService.payOrder(order, new galritix.TokenPayCallback(this, type));
  }

  /**
   * Mode 1 only creates the order, through the QR order-token callback; any other mode pays it at
   * once through the backup token callback.
   */
  private void payWithMode(final PayType type, int mode) {
    final OrderEntity order = new OrderEntity();
    order.setAmount(this.amount);
    order.setOrderState(0);
    order.setTradeNo(generateTradeId());
    order.setOrderId(this.orderId);
    order.setCallbackUrl(getGatewayUrl());
    if (mode == 1) {
      this.payService.createOrder(order, new galritix.QrOrderTokenCallback(this, type));
    } else {
      this.payService.payOrder(order, new galritix.TokenPayBackupCallback(this, type));
    }
  }

  private void payByBaodian() {

    // An unauthorized user fails at once with code -2210, which also ends the task.
    if (!LoginManager.getInstance().isAuthorized()) {
      onPayFailure("payByBaodian", -2210, "未授权");
    } else {
      payByType(PayType.TYPE_BAODIAN);
    }
  }

  private void payWithQrCode(int showLoading) {
    // The `showLoading` argument is passed on as the mode, so 1 selects order creation and any
    // other value selects immediate payment.
    payWithMode(PayType.TYPE_QR_CODE, showLoading);
  }

  private void payQrCodeDefault() {
    payByType(PayType.TYPE_QR_CODE);
  }


  private void onPaySuccess(String stage) {
    a_2.c("consume", stage + "支付成功: " + this.orderId);
    if (this.callback != null) {
      callback.onSuccess(orderId, amount);
    }
    releaseWaiter();
  }


  /**
   * The numeric code goes only into the log; the listener receives the message but not the code.
   */
  private void onPayFailure(String stage, int ret, String retMsg) {
    a_2.d("consume",
        String.format("%s支付失败: consume %s error. code = %d, msg = %s", stage, this.orderId,
            ret, retMsg));

    if (this.callback != null) {
      callback.onError(orderId, amount, retMsg);
    }

    releaseWaiter();
  }

  public static void payQrCodeDefault(PayTask task) {
    task.payQrCodeDefault();
  }

  public static void onPaySuccess(PayTask task, String stage) {
    task.onPaySuccess(stage);
  }

  public static void onPayFailure(PayTask task, String stage, int ret, String retMsg) {
    task.onPayFailure(stage, ret, retMsg);
  }

  public static void onPayCancel(PayTask task, String stage) {
    task.onPayCancel(stage);
  }
}
