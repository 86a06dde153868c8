/*
 * Tests of the QR-code payment page, run under Robolectric against a stub pay server. Each test
 * starts with showQrCode, which signs in, opens the page and stores the activity and the server's
 * single order in fields that the test body then checks. Main-looper time is pushed two minutes
 * ahead to bring up the retry-or-poll dialog, and the centre key on that dialog drives each
 * outcome. The shown helper finds dialogs by class among the activity's fragments, and decode
 * reads the drawn code back with ZXing.
 */
package com.letv.tvos.paysdk.appmodule.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.letv.tvos.paysdk.PaySdk;
import com.letv.tvos.paysdk.application.storage.PaymentCache;
import com.letv.tvos.paysdk.stub.PayServer;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * QR pay: the order's code, polling while unpaid, the retry-or-poll question after two minutes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp")
public class QrCodePayTest extends PayTestSupport {

    /**
     * Set only by showQrCode, so every test calls it before touching home or order.
     */
    private PayHomeActivity home;
    private PayServer.Order order;

    /** Pays the app's order with the first method (Alipay, by QR code) and waits for its code. */
    private void showQrCode() throws Exception {
        signIn();
        home = payNoSku("0.01");
        // Waiting for exactly one order makes get(0) below the order this payment created.
        waitFor("QR order", () -> server.orders().size() == 1);
        order = server.orders().get(0);
        ImageView qrCode = find(home, "iv_qrcode");
        // Decoding and the later checks need the drawable, so the test waits until the page has
        // set it.
        waitFor("QR code", () -> qrCode.getDrawable() != null);
    }

    /** What a phone reads from the code on the screen. */
    private static String decode(Drawable drawable) throws Exception {
        // Assumes the page sets a BitmapDrawable; any other drawable fails this cast.
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        // One int per pixel, so a 300 by 300 bitmap gives 90000 entries, and a stride equal to the
        // width packs the rows with no gaps.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // The binarizer turns luminance into black and white before reading, and decode throws
        // when it finds no code.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
    }

    /**
     * Returns the first attached fragment of the class, or null when there is none, so the tests
     * can treat null as "not on screen".
     */
    private <T extends Fragment> T shown(Class<T> cls) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(fragment)) {
                return cls.cast(fragment);
            }
        }
        return null;
    }

    private RetryOrPollDialog retryOrPoll() {
        return shown(RetryOrPollDialog.class);
    }

    private String payResult() {
        // Assumes the result dialog is showing, or getView is called on null.
        return ((TextView) shown(PaySucessOrFailureDialog.class).getView().findViewById(id("tv_pay_status"))).getText().toString();
    }

    @Test
    public void qrCodeStaysUnpaidWhilePollingAndPaysOnRetryOnceTheTestPays() throws Exception {
        showQrCode();
        assertEquals(order.orderNumber, ((TextView) find(home, "tv_order_number")).getText().toString());
        // The code must carry the server URL, then /qr/, then the order number, so order "A1"
        // reads as server.url() + "/qr/A1".
        assertEquals(server.url() + "/qr/" + order.orderNumber, decode(((ImageView) find(home, "iv_qrcode")).getDrawable()));
        assertEquals("儿歌VIP月卡", ((TextView) find(home, "tv_product_name")).getText().toString());
        assertEquals("0.01元", ((TextView) find(home, "tv_product_price")).getText().toString());
        assertEquals("com.garrevio.song.item1", order.params.get("productId"));
        assertEquals("cp-1", order.cpOrderNumber);
        assertEquals("ALI_CLIENT", order.channelCode);

        waitFor("first poll", () -> server.stateQueries.contains(order.orderNumber));
        // Once the first poll has run and nothing is paid, neither a payment nor the question may
        // appear yet.
        idle();
        assertNull(answer.paidOrder);
        assertNull(retryOrPoll());

        // two minutes on, it asks whether the order was paid
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        RetryOrPollDialog dialog = retryOrPoll();
        assertNotNull(dialog);

        // The order is marked paid on the server before the key press, so the check that follows
        // sees it as paid.
        server.payOrder(order.orderNumber);
        // Focus stays where the dialog puts it, and the third test moves it to button_poll to take
        // the other path.
        press(dialog.getDialog(), KeyEvent.KEYCODE_DPAD_CENTER);
        waitFor("payment", () -> answer.paidOrder != null);

        assertEquals(order.orderNumber, answer.paidOrder);
        assertEquals("支付成功", payResult());
        assertEquals(order.orderNumber, server.completionReports.get(0));
        assertEquals("支付宝", PaymentCache.getPaymentModel("100001").name);
        // Three seconds after success the page closes and the listener is cleared.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(home.isFinishing());
        assertNull(PaySdk.getPayListener());
    }

    @Test
    public void retryingAnUnpaidOrderEndsInFailure6000() throws Exception {
        showQrCode();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));

        press(retryOrPoll().getDialog(), KeyEvent.KEYCODE_DPAD_CENTER);
        waitFor("answer", () -> answer.failureCode != null);

        // Retrying an order that is still unpaid gives failure code 6000 and no paid order.
        assertEquals(Integer.valueOf(6000), answer.failureCode);
        assertNull(answer.paidOrder);
        assertEquals("支付失败", payResult());
    }

    @Test
    public void choosingToKeepWaitingPollsAgain() throws Exception {
        showQrCode();
        // Counting exactly one query here lets the size of two below mark the poll that the button
        // triggered.
        waitFor("first poll", () -> server.stateQueries.size() == 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        RetryOrPollDialog dialog = retryOrPoll();
        dialog.getDialog().findViewById(id("button_poll")).requestFocus();

        press(dialog.getDialog(), KeyEvent.KEYCODE_DPAD_CENTER);
        waitFor("next poll", () -> server.stateQueries.size() == 2);

        assertNull(retryOrPoll());
        assertNull(answer.paidOrder);
        assertNull(answer.failureCode);
    }

    @Test
    public void aPageBroughtBackFromSavedStateDropsTheQuestionItCannotAnswer() throws Exception {
        showQrCode();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        assertNotNull(retryOrPoll());

        // the system ends the page in the background and brings it back from its saved state
        Bundle state = new Bundle();
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(home, state);
        // A new activity is built from the same intent and restored from the saved bundle.
        home = Robolectric.buildActivity(PayHomeActivity.class, home.getIntent()).setup(state).get();
        // Idling lets the restored fragments attach before the check.
        idle();
        // the question it brings back has lost whom to answer, so it is not left on the screen
        assertNull(retryOrPoll());
    }
}
