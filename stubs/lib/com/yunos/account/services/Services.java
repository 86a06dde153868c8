/*
 * Stand-in for the YunOS account client library's binder helper (com.yunos.account.services),
 * only the members the AliTv SDK calls: bind the account service of the given action for an
 * AIDL interface and report its state (1 connected, 2 disconnected, 3 not bound, 4 waiting) to
 * the listener; let go of the bindings when memory runs low. Built on the SDK's own pieces,
 * AndroidContextUtils and AuthServiceConnector.
 */
package com.yunos.account.services;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.IInterface;

import galritix.AndroidContextUtils;
import galritix.AuthServiceConnector;

import java.util.ArrayList;
import java.util.List;

public class Services {

    private static final List<AuthServiceConnector> bound = new ArrayList<AuthServiceConnector>();
    private static Context boundContext;

    public static void a(Context context, Class<? extends IInterface> type, String action,
            AuthServiceConnector.ServiceStatusListener listener) {
        Context app = context.getApplicationContext();
        Intent intent = AndroidContextUtils.createServiceIntent(app, type, action);
        AuthServiceConnector connector = new AuthServiceConnector(listener);
        boolean ok;
        try {
            ok = app.bindService(intent, connector, Context.BIND_AUTO_CREATE);
        } catch (RuntimeException e) {
            ok = false;
        }
        if (!ok) {
            listener.onConnectionState(null, 3);
            return;
        }
        synchronized (bound) {
            bound.add(connector);
            boundContext = app;
        }
    }

    public static void a(Application application) {
        synchronized (bound) {
            for (AuthServiceConnector connector : bound) {
                try {
                    boundContext.unbindService(connector);
                } catch (RuntimeException ignored) {
                }
            }
            bound.clear();
        }
    }
}
