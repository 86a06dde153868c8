/*
 * Stand-in for the YunOS TV account system on the device: the account app (com.yunos.account,
 * with its gamebox AuthorizeService and AccountLoginIndex page), its ID service package
 * (com.aliyun.ams.tyid) and the account binder service bound with the action
 * "com.yunos.tv.accountservice". The device's user is a plain test account whose session
 * comes from the TOP gateway stand-in; whether the user accepts an app's authorize request is
 * set by the test. Registered through Robolectric's shadows, as the device would hold it.
 */
package com.de.aligame.stub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.RemoteException;

import com.taobao.api.stub.TopGatewayStub;
import com.yunos.account.callback.IAccountCallback;
import com.yunos.account.callback.IAccountInformation;

import java.util.HashSet;
import java.util.Set;

public class YunosAccountStub extends IAccountInformation.Stub {

    public static final String ACCOUNT_PACKAGE = "com.yunos.account";
    public static final String TYID_PACKAGE = "com.aliyun.ams.tyid";
    public static final String ACTION = "com.yunos.tv.accountservice";

    /** Result codes of authorize, as the account service gives them. */
    public static final int AUTHORIZED = -1001;
    public static final int NOT_LOGGED_IN = -1003;
    public static final int USER_REFUSED = -1006;

    private String session;
    private boolean accepts = true;
    private final Set<String> authorizedApps = new HashSet<String>();

    /** Installs the account app and its service on the device and signs the test user in. */
    public static YunosAccountStub install(Application app, TopGatewayStub gateway, String nick, long deposit) {
        YunosAccountStub stub = new YunosAccountStub();
        stub.session = gateway.addAccount(nick, deposit, 1000);
        installPackage(app, ACCOUNT_PACKAGE, 2100300000);
        installPackage(app, TYID_PACKAGE, 2100270003);
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(
                new ComponentName(ACCOUNT_PACKAGE, ACCOUNT_PACKAGE + ".gamebox.authorize.AuthorizeService"));
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(
                new ComponentName(ACCOUNT_PACKAGE, ACCOUNT_PACKAGE + ".AccountLoginIndex"));
        Intent bind = new Intent(ACTION);
        bind.setPackage(ACCOUNT_PACKAGE);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(ACCOUNT_PACKAGE, ACCOUNT_PACKAGE + ".AccountService"), stub);
        return stub;
    }

    public static void installPackage(Application app, String packageName, int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionCode = versionCode;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** Whether the user accepts the next authorize requests. */
    public synchronized void setAccepts(boolean accepts) {
        this.accepts = accepts;
    }

    /** The app was authorized before (on an earlier run). */
    public synchronized void authorize(String appKey) {
        authorizedApps.add(appKey);
    }

    /** The user signs out of the device. */
    public synchronized void signOut() {
        session = null;
        authorizedApps.clear();
    }

    public synchronized String session() {
        return session;
    }

    @Override
    public void authorize(String appKey, Bundle extras, IAccountCallback callback) throws RemoteException {
        int code;
        String token = null;
        synchronized (this) {
            if (session == null) {
                code = NOT_LOGGED_IN;
            } else if (authorizedApps.contains(appKey) || accepts) {
                authorizedApps.add(appKey);
                code = AUTHORIZED;
                token = session;
            } else {
                code = USER_REFUSED;
            }
        }
        callback.getAuthorizeCode(code, token, extras);
    }

    @Override
    public void isAuthorized(String appKey, IAccountCallback callback) throws RemoteException {
        boolean authorized;
        synchronized (this) {
            authorized = session != null && authorizedApps.contains(appKey);
        }
        callback.getAuthorizeStatus(authorized);
    }

    @Override
    public synchronized int getLoginState() {
        return session != null ? 200 : 0;
    }
}
