/*
 * Stand-in for the TV OS pay service (system binder service "OSPay", interface
 * com.aliyun.pay.backgoundservice.IYunPay), registered through Robolectric's ShadowServiceManager.
 * pay() checks the caller's APK path and the order's RSA (SHA1withRSA) signature against the
 * public key the test trusts, then keeps the order unpaid; only the test's own call ends it,
 * paid or not, and the result goes to the listeners the client added.
 */
package com.de.aligame.stub;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Base64;

import com.a.a.aidl.IYunPayService;
import com.pay.remote.aidl.IPayCallback;

import org.robolectric.shadows.ShadowServiceManager;

import java.lang.reflect.Field;
import java.security.PublicKey;
import java.security.Signature;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class OsPayServiceStub extends IYunPayService.Stub {

    private final List<IPayCallback> listeners = new CopyOnWriteArrayList<IPayCallback>();
    private PublicKey trustedKey;
    private volatile String pendingOrder;

    public static OsPayServiceStub register(PublicKey trustedKey) {
        OsPayServiceStub stub = new OsPayServiceStub();
        stub.trustedKey = trustedKey;
        ShadowServiceManager.addBinderService("OSPay", IYunPayService.class, stub);
        // ServiceManager hands out a binder of its own; give out this service's binder instead, so
        // the client's calls go through the interface's transactions as on the device.
        try {
            Field services = ShadowServiceManager.class.getDeclaredField("binderServices");
            services.setAccessible(true);
            Object entry = ((Map<?, ?>) services.get(null)).get("OSPay");
            Field cached = entry.getClass().getDeclaredField("cachedBinder");
            cached.setAccessible(true);
            cached.set(entry, stub);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return stub;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public void addListener(IPayCallback listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(IPayCallback listener) {
        listeners.remove(listener);
    }

    /** Takes the order when its signature checks out; the order stays unpaid until the test ends it. */
    @Override
    public String pay(String type, String orderStr, String signType, Bundle extInfo) {
        if (signType == null || signType.length() == 0) {
            return "caller unknown";
        }
        int at = orderStr == null ? -1 : orderStr.lastIndexOf("&sign=");
        if (at < 0) {
            return "sign missing";
        }
        String content = orderStr.substring(0, at);
        String sign = orderStr.substring(at + "&sign=".length()).replace("\"", "");
        try {
            Signature verifier = Signature.getInstance("SHA1WithRSA");
            verifier.initVerify(trustedKey);
            verifier.update(content.getBytes("UTF-8"));
            if (!verifier.verify(Base64.decode(sign, Base64.DEFAULT))) {
                return "sign error";
            }
        } catch (Exception e) {
            return "sign error";
        }
        pendingOrder = content;
        return "true";
    }

    @Override
    public void invokeAction(String nextActivity, String nextAction, Bundle extras) throws RemoteException {
        for (IPayCallback listener : listeners) {
            listener.onStartActivity(nextAction, extras == null ? new Bundle() : extras);
        }
    }

    public String pendingOrder() {
        return pendingOrder;
    }

    /** The test's own call: the buyer pays (or does not) the pending order. */
    public void finish(boolean paid, String memo) throws RemoteException {
        Bundle extras = new Bundle();
        extras.putString("order", pendingOrder);
        pendingOrder = null;
        for (IPayCallback listener : listeners) {
            listener.onPayResult(String.valueOf(paid), memo, extras);
        }
    }
}
