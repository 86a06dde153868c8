/*
 * Stand-in for the Tmall box account service's AIDL callback (com.box.account.aidl), only the
 * members the AliTv SDK calls. In-process binder only.
 */
package com.box.account.aidl;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IBoxAccountCallback extends IInterface {

    void onAuthorizeCode(int resultCode, String authorizeCode, Bundle other) throws RemoteException;

    void onAuthorizeStatus(boolean authorized) throws RemoteException;

    /**
     * Without generated AIDL's onTransact, calls from another process are not dispatched.
     */
    abstract class Stub extends Binder implements IBoxAccountCallback {

        public static final String DESCRIPTOR = "com.box.account.aidl.IBoxAccountCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
