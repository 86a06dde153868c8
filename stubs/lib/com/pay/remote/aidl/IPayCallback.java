/*
 * Stand-in for the OS pay service's AIDL callback (com.pay.remote.aidl), only the members the
 * OS pay client (com.a.a) calls: the pay result and the page the pay service wants opened.
 * In-process binder only: asInterface hands back the callback object a binder carries.
 */
package com.pay.remote.aidl;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IPayCallback extends IInterface {

    /** The end of a payment: status "true" when paid, a memo and extras. */
    void onPayResult(String status, String memo, Bundle extras) throws RemoteException;

    /** The pay service asks the client to open a page (an intent action) with extras. */
    void onStartActivity(String nextActivity, Bundle extras) throws RemoteException;

    abstract class Stub extends Binder implements IPayCallback {

        public static final String DESCRIPTOR = "com.pay.remote.aidl.IPayCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IPayCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            // Unlike generated AIDL code, a binder from another process gives null, not a proxy.
            return local instanceof IPayCallback ? (IPayCallback) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
