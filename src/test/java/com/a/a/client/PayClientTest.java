/*
 * Checks that PayClient.pay blocks while an order is open and then reports the buyer's answer, and
 * that it refuses a tampered order without waiting. Each test registers an OsPayServiceStub with a
 * test RSA public key. Orders are signed through RsaSigner with the matching private key. A
 * blocking pay runs on its own thread. awaitWaiting holds the test until the service has a pending
 * order and that thread is waiting. The test then calls finish on the service and joins the thread
 * to read its PayResult.
 */
package com.a.a.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;

import com.a.a.signing.RsaSigner;
import com.de.aligame.stub.OsPayServiceStub;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.concurrent.atomic.AtomicReference;

/**
 * PayClient pays through the OS pay service stand-in with an order signed by RsaSigner.
 */
@RunWith(RobolectricTestRunner.class)
public class PayClientTest {

    private Application app;
    /**
     * Static, so the pair generated by the first setUp is reused by later tests in the same class
     * loading instead of being generated again.
     */
    private static KeyPair keys;
    private OsPayServiceStub service;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        if (keys == null) {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            keys = generator.generateKeyPair();
        }
        // Registered anew for every test with the current public key, so it checks exactly the
        // signatures that signedOrder makes.
        service = OsPayServiceStub.register(keys.getPublic());
    }

    private String signedOrder(String content) {
        // The private key's PKCS#8 encoding in Base64 is the key form that RsaSigner.sign is given
        // here.
        String key = android.util.Base64.encodeToString(keys.getPrivate().getEncoded(), android.util.Base64.DEFAULT);
        String sign = RsaSigner.sign(content, key, "UTF-8");
        assertNotNull(sign);
        // The signature is appended after the signed content as &sign="…", so everything before it
        // is what was signed.
        return content + "&sign=\"" + sign + "\"";
    }

    private Thread payInBackground(String order, AtomicReference<PayResult> out) {
        // pay blocks until the service finishes the order, so it must run off the test thread. Any
        // exception is rethrown inside this thread, which ends it and leaves out unset.
        Thread t = new Thread(() -> {
            try {
                out.set(new PayClient().pay(app, "alipay", order, new Bundle()));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        t.start();
        return t;
    }

    private static void awaitWaiting(Thread t, OsPayServiceStub service) throws InterruptedException {
        // Polls every 10 ms, up to 3000 times (about 30 s), until the service holds an order and
        // the pay thread is parked. The assertion after the loop fails the test if the time ran
        // out first.
        for (int i = 0; i < 3000 && !(service.pendingOrder() != null && t.getState() == Thread.State.WAITING); i++) {
            Thread.sleep(10);
        }
        assertEquals(Thread.State.WAITING, t.getState());
    }

    @Test
    public void pay_staysUnpaidUntilTheBuyerPaysThenAnswersSuccess() throws Exception {
        AtomicReference<PayResult> result = new AtomicReference<PayResult>();
        Thread t = payInBackground(signedOrder("out_trade_no=\"o1\"&total_fee=\"6.00\""), result);
        awaitWaiting(t, service);
        // While the buyer has not answered, pay has not returned, so nothing is stored yet.
        assertNull(result.get());

        // Answering the pending order releases the blocked pay thread. The join below then sees
        // the result.
        service.finish(true, "paid");
        t.join(5000);
        assertTrue(result.get().isSuccess());
        assertEquals("paid", result.get().getMessage());
    }

    @Test
    public void pay_notPaidAnswersFailure() throws Exception {
        AtomicReference<PayResult> result = new AtomicReference<PayResult>();
        Thread t = payInBackground(signedOrder("out_trade_no=\"o2\""), result);
        awaitWaiting(t, service);
        service.finish(false, "user cancelled");
        t.join(5000);
        assertFalse(result.get().isSuccess());
    }

    @Test
    public void pay_withABadSignatureIsRefusedAtOnce() throws Exception {
        // The content is changed after it was signed, so the signature no longer matches the
        // order.
        String order = signedOrder("out_trade_no=\"o3\"").replace("o3", "o4");
        // Called directly on the test thread because a refused order returns at once instead of
        // waiting.
        PayResult result = new PayClient().pay(app, "alipay", order, new Bundle());
        assertFalse(result.isSuccess());
        assertEquals("sign error", result.getMessage());
        assertNull(service.pendingOrder());
    }
}
