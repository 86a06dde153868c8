package com.a.a.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.a.a.signing.RsaSigner;
import com.a.a.stub.OsPayService;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowServiceManager;

import java.net.URLEncoder;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PayClientTest {

	private static KeyPair merchant;
	private static KeyPair other;

	@BeforeClass
	public static void keys() throws Exception {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(1024);
		merchant = generator.generateKeyPair();
		other = generator.generateKeyPair();
	}

	private static String privateKey(KeyPair pair) {
		return Base64.getEncoder().encodeToString(pair.getPrivate().getEncoded());
	}

	private static String order(String outTradeNo, String fee) {
		return "out_trade_no=\"" + outTradeNo + "\"&subject=\"songs\"&total_fee=\"" + fee + "\"";
	}

	private static String signed(String content, String sign) throws Exception {
		return content + "&sign=\"" + URLEncoder.encode(sign, "UTF-8") + "\"&sign_type=\"RSA\"";
	}

	/** PayClient.pay blocks until the service answers: run it on its own thread, bounded. */
	private static PayResult pay(final String orderStr) throws Exception {
		final Application app = RuntimeEnvironment.getApplication();
		FutureTask<PayResult> task = new FutureTask<PayResult>(new Callable<PayResult>() {
			@Override
			public PayResult call() throws Exception {
				return new PayClient().pay(app, "alipay", orderStr, null);
			}
		});
		Thread thread = new Thread(task);
		thread.setDaemon(true);
		thread.start();
		return task.get(10, TimeUnit.SECONDS);
	}

	@Test
	public void payAnswersUnpaidUntilTheTestPaysTheOrder() throws Exception {
		OsPayService service = OsPayService.register(merchant.getPublic());
		String content = order("T100", "0.01");
		String orderStr = signed(content, RsaSigner.sign(content, privateKey(merchant), "UTF-8"));

		PayResult unpaid = pay(orderStr);
		assertFalse(unpaid.isSuccess());
		assertEquals("unpaid", unpaid.getMessage());

		service.markPaid("T100");
		PayResult paid = pay(orderStr);
		assertTrue(paid.isSuccess());
		assertEquals("paid", paid.getMessage());
	}

	@Test
	public void forgedOrWrongKeySignatureIsRefusedEvenForAPaidOrder() throws Exception {
		OsPayService service = OsPayService.register(merchant.getPublic());
		service.markPaid("T200");
		String cheap = order("T200", "0.01");
		String sign = RsaSigner.sign(cheap, privateKey(merchant), "UTF-8");

		PayResult tampered = pay(signed(order("T200", "100.00"), sign));
		assertFalse(tampered.isSuccess());
		assertEquals("sign error", tampered.getMessage());

		PayResult otherKey = pay(signed(cheap, RsaSigner.sign(cheap, privateKey(other), "UTF-8")));
		assertFalse(otherKey.isSuccess());
		assertEquals("sign error", otherKey.getMessage());
	}

	@Test
	public void absentServiceOrUnknownApkPathIsASystemError() throws Exception {
		String content = order("T300", "0.01");
		String orderStr = signed(content, RsaSigner.sign(content, privateKey(merchant), "UTF-8"));

		ShadowServiceManager.setServiceAvailability(OsPayService.NAME, false);
		PayResult noService = pay(orderStr);
		assertFalse(noService.isSuccess());
		assertEquals("system error", noService.getMessage());

		ShadowServiceManager.setServiceAvailability(OsPayService.NAME, true);
		OsPayService.register(merchant.getPublic()).markPaid("T300");
		RuntimeEnvironment.getApplication().getApplicationInfo().sourceDir = null;
		PayResult noPath = pay(orderStr);
		assertFalse(noPath.isSuccess());
		assertEquals("system error", noPath.getMessage());
	}

	@Test
	public void signerGivesNullForABrokenKeyOrUnknownCharset() {
		assertNull(RsaSigner.sign("out_trade_no=\"T400\"", "bm90IGEga2V5", "UTF-8"));
		assertNull(RsaSigner.sign("out_trade_no=\"T400\"", privateKey(merchant), "no-such-charset"));
	}
}
