/*
 * Runs the QR pay page. start and startWithOrder both go through open, which leaves the listener
 * in a static slot that onCreate moves onto the instance. initData builds a ConsumePoller around a
 * QrPaymentHandler, and onPostInit polls the order when there is an order number, else the QR
 * text. Results come back through setQueryFinished and showPayResult. The answered flag lets the
 * listener get at most one of onPayFinished or onPayClosed.
 */
package com.de.aligame.core.ui.common;

import galritix.ConsumePoller;
import galritix.PayGiveUpDialog;
import galritix.QrCancelListener;
import galritix.QrExitDialogListener;
import galritix.QrPaymentHandler;
import galritix.UtTracker;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.taobao.api.internal.util.a_2;

/**
 * The QR pay page: shows the order's QR code for a phone to pay and polls the gateway until the
 * order is paid or fails (QrPaymentHandler), or the user gives up with BACK.
 */
public class QRPaymentActivity extends BaseActivity {

    public interface PaymentListener {
        void onPaySuccess();

        /**
         * The flag it receives is the success value passed to showPayResult.
         */
        void onPayFinished(boolean showQrCode);

        void onPayClosed();
    }

    private static final String EXTRA_QR_CODE = "ali_de_qr_code";
    private static final String EXTRA_ORDER_NO = "ali_de_qr_order_no";
    /**
     * The bitmap's side in pixels, also used as the encode width and height.
     */
    private static final int QR_SIZE = 360;

    /**
     * Handoff slot between open and onCreate; a second open before the first page is created
     * replaces it.
     */
    private static PaymentListener pendingListener;

    private PaymentListener listener;
    private ConsumePoller poller;
    private boolean queryFinished;
    /**
     * Guards the listener so the result and the close are each reported at most once between them.
     */
    private boolean answered;
    private String qrCode;
    private String orderNo;

    /** Pays by the consume token: shows it as the QR code and polls the consume result. */
    public static void start(Context context, String url, PaymentListener listener) {
        // The token text becomes the QR content; the null order number selects the polling by QR
        // text in onPostInit.
        open(context, url, null, listener);
    }

    /** Pays a pre-created order: shows its QR code and polls the order. */
    public static void startWithOrder(Context context, String qrCode, String outOrderNo, PaymentListener listener) {
        open(context, qrCode, outOrderNo, listener);
    }

    private static void open(Context context, String qrCode, String orderNo, PaymentListener listener) {
        pendingListener = listener;
        Intent intent = new Intent(context, QRPaymentActivity.class);
        intent.putExtra(EXTRA_QR_CODE, qrCode);
        intent.putExtra(EXTRA_ORDER_NO, orderNo);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * True stops the poller; false only clears the flag. poller exists once initData has run.
     */
    public static void setQueryFinished(QRPaymentActivity activity, boolean finished) {
        activity.queryFinished = finished;
        if (finished) {
            activity.poller.stopPolling();
        }
    }

    public static void showPayResult(QRPaymentActivity activity, boolean success) {
        // Sets the status, opens the result page, reports to the listener once, then finishes.
        // Because answered is set before finish, the releaseConsume that onDestroy may run cannot
        // also report onPayClosed.
        activity.setStatus(success ? "ali_de_bd_string_qr_pay_success" : "ali_de_bd_string_consume_pay_fail");
        ResultActivity.start(activity, activity.getStringText(success ? "ali_de_bd_string_qr_pay_success"
                : "ali_de_bd_string_consume_pay_fail"), null);
        if (!activity.answered) {
            activity.answered = true;
            if (activity.listener != null) {
                activity.listener.onPayFinished(success);
            }
        }
        activity.finish();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Moves the listener onto the instance and clears the slot, so the static field does not
        // keep it.
        listener = pendingListener;
        pendingListener = null;
        super.initActivity("ali_de_bd_qr_payment", bundle);
    }

    @Override
    public void prepare() {
    }

    @Override
    public void initData() {
        qrCode = getIntent().getStringExtra(EXTRA_QR_CODE);
        orderNo = getIntent().getStringExtra(EXTRA_ORDER_NO);
        // Built before onPostInit and setQueryFinished, both of which use poller.
        poller = new ConsumePoller(new QrPaymentHandler(this));
    }

    @Override
    public void initViews() {
        ImageView image = (ImageView) findViewById(getIdRes("ali_de_bd_qr_image"));
        image.setImageBitmap(encode(qrCode));
        setStatus("ali_de_bd_string_qr_pay_tip");
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void onPostInit() {
        // orderNo is null for the token flow.
        UtTracker.trackQrcode(orderNo);
        // An order number means the order was pre-created, so the trade is polled; otherwise the
        // QR text is polled.
        if (orderNo != null) {
            poller.startTradePolling(orderNo);
        } else {
            poller.startPolling(qrCode);
        }
    }

    private void setStatus(String name) {
        TextView status = (TextView) findViewById(getIdRes("ali_de_bd_qr_status"));
        status.setText(getStringText(name));
    }

    /**
     * Package-private so RenewalActivity can reuse it. Null content is encoded as "". The bitmap
     * starts white, and each set module is painted black pixel by pixel. On WriterException the
     * error is logged and the plain white bitmap is returned.
     */
    static Bitmap encode(String content) {
        Bitmap bitmap = Bitmap.createBitmap(QR_SIZE, QR_SIZE, Bitmap.Config.RGB_565);
        bitmap.eraseColor(Color.WHITE);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content == null ? "" : content, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE);
            for (int y = 0; y < QR_SIZE; y++) {
                for (int x = 0; x < QR_SIZE; x++) {
                    if (matrix.get(x, y)) {
                        bitmap.setPixel(x, y, Color.BLACK);
                    }
                }
            }
        } catch (WriterException e) {
            a_2.d("consume", "qr code: " + e);
        }
        return bitmap;
    }

    @Override
    public void onBackPressed() {
        // A title and a subtitle with null button labels; the two listeners handle the choice and
        // the cancel.
        PayGiveUpDialog dialog = new PayGiveUpDialog(this, getStringText("ali_de_bd_string_consume_exit_title"),
                getStringText("ali_de_bd_string_qr_exit_sub_title"), null, null);
        dialog.setDialogListener(new QrExitDialogListener(this));
        dialog.setOnCancelListener(new QrCancelListener(this));
        dialog.show();
    }

    /** The user gave up the payment. */
    public void releaseConsume() {
        // Stops polling and marks the query finished, so onDestroy does not call this again. The
        // listener gets onPayClosed only if nothing was reported yet.
        poller.stopPolling();
        queryFinished = true;
        if (!answered) {
            answered = true;
            if (listener != null) {
                listener.onPayClosed();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // A page destroyed before any result is treated as given up.
        if (!queryFinished) {
            releaseConsume();
        }
        super.onDestroy();
    }
}
