/*
 * Stand-in for the YunOS account service's AIDL interface (com.yunos.account, bound with the
 * action "com.yunos.tv.accountservice"), only the members the AliTv SDK calls. In-process
 * binder only: asInterface hands back the service object a bound binder carries.
 */
package com.yunos.account.callback;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IAccountInformation extends IInterface {

    /** Asks the signed-in user to authorize the app; answers through getAuthorizeCode. */
    void authorize(String appKey, Bundle extras, IAccountCallback callback) throws RemoteException;

    /** Whether the app is authorized; answers through getAuthorizeStatus. */
    void isAuthorized(String appKey, IAccountCallback callback) throws RemoteException;

    /** 200 when a user is signed in on the device. */
    int getLoginState() throws RemoteException;

    abstract class Stub extends Binder implements IAccountInformation {

        public static final String DESCRIPTOR = "com.yunos.account.callback.IAccountInformation";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IAccountInformation asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            // A remote binder gives null here, unlike AIDL, which wraps it in a Proxy.
            return local instanceof IAccountInformation ? (IAccountInformation) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
