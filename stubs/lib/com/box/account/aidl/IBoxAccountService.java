/*
 * Stand-in for the Tmall box account service's AIDL interface (com.box.account.aidl, bound
 * with the action "com.tmalltv.tv.accountservice"), only the members the AliTv SDK calls.
 */
package com.box.account.aidl;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface IBoxAccountService extends IInterface {

    void authorize(String appKey, Bundle extras, IBoxAccountCallback callback) throws RemoteException;

    void isAuthorized(String appKey, IBoxAccountCallback callback) throws RemoteException;

    int getLoginState() throws RemoteException;

}
