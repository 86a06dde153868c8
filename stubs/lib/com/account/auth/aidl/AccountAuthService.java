/*
 * Stand-in for the Tmall box account auth AIDL (com.account.auth.aidl): the binder interface of
 * the box account service. In-process binder only: asInterface hands back the service object
 * a bound binder carries.
 */
package com.account.auth.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

import com.tvaccount.sdk.callback.TvAccountInformation;

public interface AccountAuthService extends TvAccountInformation {

    abstract class Stub extends Binder implements AccountAuthService {

        public static final String DESCRIPTOR = "com.account.auth.aidl.AccountAuthService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static AccountAuthService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            // Unlike generated AIDL code, a binder from another process gives null, not a proxy.
            return local instanceof AccountAuthService ? (AccountAuthService) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
