package com.a.a.stub;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.a.a.aidl.IYunPayService;
import com.pay.remote.aidl.IPayCallback;

import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.util.ReflectionHelpers;

import java.net.URLDecoder;
import java.security.PublicKey;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the OS pay system service ("OSPay" in ServiceManager, IYunPayService). It has no
 * pay screen: pay(..) checks the order's signature against the merchant public key it is given,
 * answers a bad or missing one with "sign error" at once, and otherwise answers "true" and tells
 * its listeners the result. Billing: an order is unpaid unless the test itself paid it through
 * {@link #markPaid(String)}.
 * Order string: key="value" pairs joined by '&' (out_trade_no names the order), then
 * &sign="<URL-encoded Base64 SHA1withRSA signature of the part before it, UTF-8>"&sign_type="RSA",
 * the signature as com.a.a.signing.RsaSigner makes it.
 */
public class OsPayService extends IYunPayService.Stub {

	public static final String NAME = "OSPay";

	private final PublicKey merchantKey;
	private final Set<String> paidOrders = new HashSet<String>();
	private final List<IPayCallback> listeners = new ArrayList<IPayCallback>();

	public OsPayService(PublicKey merchantKey) {
		this.merchantKey = merchantKey;
	}

	/**
	 * Registers a new service under its name, as the OS holds it. ShadowServiceManager hands out a
	 * plain Binder known only by the interface's class name, while the OS service's descriptor is
	 * com.aliyun.pay.backgoundservice.IYunPay; so the entry hands out this service itself, and the
	 * client reaches it through IYunPayService's Proxy over Parcels, as from another process.
	 */
	public static OsPayService register(PublicKey merchantKey) {
		OsPayService service = new OsPayService(merchantKey);
		ShadowServiceManager.addBinderService(NAME, IYunPayService.class, service);
		Map<String, Object> services = ReflectionHelpers.getStaticField(ShadowServiceManager.class, "binderServices");
		ReflectionHelpers.setField(services.get(NAME), "cachedBinder", service);
		return service;
	}

	/** The test's own call: the order is paid from now on. */
	public synchronized void markPaid(String outTradeNo) {
		paidOrders.add(outTradeNo);
	}

	@Override
	public IBinder asBinder() {
		return this;
	}

	@Override
	public synchronized void addListener(IPayCallback listener) {
		if (listener != null) {
			listeners.add(listener);
		}
	}

	@Override
	public synchronized void removeListener(IPayCallback listener) {
		for (int i = listeners.size() - 1; listener != null && i >= 0; i--) {
			if (listeners.get(i).asBinder() == listener.asBinder()) {
				listeners.remove(i);
			}
		}
	}

	@Override
	public String pay(String type, String orderStr, String signType, Bundle extInfo) throws RemoteException {
		int at = orderStr == null ? -1 : orderStr.indexOf("&sign=");
		if (at < 0 || !verify(orderStr.substring(0, at), field(orderStr.substring(at + 1), "sign"))) {
			return "sign error";
		}
		String outTradeNo = field(orderStr.substring(0, at), "out_trade_no");
		boolean paid;
		List<IPayCallback> targets;
		synchronized (this) {
			paid = outTradeNo != null && paidOrders.contains(outTradeNo);
			targets = new ArrayList<IPayCallback>(listeners);
		}
		Bundle extras = new Bundle();
		extras.putString("out_trade_no", outTradeNo);
		for (IPayCallback listener : targets) {
			listener.onPayResult(paid ? "true" : "false", paid ? "paid" : "unpaid", extras);
		}
		return "true";
	}

	/** Nothing in com.a.a calls it; the stand-in has no screens to hand on to. */
	@Override
	public void invokeAction(String nextActivity, String nextAction, Bundle toServerViewExtras) {
	}

	private boolean verify(String content, String sign) {
		if (sign == null) {
			return false;
		}
		try {
			Signature verifier = Signature.getInstance("SHA1WithRSA");
			verifier.initVerify(merchantKey);
			verifier.update(content.getBytes("UTF-8"));
			return verifier.verify(Base64.getMimeDecoder().decode(URLDecoder.decode(sign, "UTF-8")));
		} catch (Exception e) {
			return false;
		}
	}

	/** The value of key="value" (or key=value) in an '&'-joined order string, or null. */
	private static String field(String order, String key) {
		for (String pair : order.split("&")) {
			if (pair.startsWith(key + "=")) {
				String value = pair.substring(key.length() + 1);
				if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
					value = value.substring(1, value.length() - 1);
				}
				return value;
			}
		}
		return null;
	}
}
