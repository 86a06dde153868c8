/*
 * Stand-in for the YunOS account service's AIDL callback (com.yunos.account), only the members
 * the AliTv SDK calls: the answers of authorize and isAuthorized. In-process binder only.
 */
package com.yunos.account.callback;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IAccountCallback extends IInterface {

    /** The answer of authorize: a result code (-1001 = authorized), the access token, extras. */
    void getAuthorizeCode(int resultCode, String authorizeCode, Bundle other) throws RemoteException;

    /** The answer of isAuthorized. */
    void getAuthorizeStatus(boolean authorized) throws RemoteException;

    /**
     * Unlike AIDL stubs, it lacks onTransact: no calls from other processes.
     */
    abstract class Stub extends Binder implements IAccountCallback {

        public static final String DESCRIPTOR = "com.yunos.account.callback.IAccountCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
