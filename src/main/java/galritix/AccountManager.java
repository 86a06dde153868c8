/*
 * Singleton front end to a remote account service. On devices where DeviceInfo.isTmallTv() is true
 * it uses an IBoxAccountService; elsewhere it uses an IAccountInformation, and the choice is made
 * again on each call. init stores the context and a connection listener, then binds, and the
 * binder is later supplied through setAccountService or setAccountInformation. authorize and
 * checkAuthorized wrap each request in an AuthorizeTask run on a pool executor. The remote
 * callback completes the task's future, and done() posts the result to AccountHandler on a
 * dedicated HandlerThread, which calls the caller's listener. getLoginState instead blocks the
 * caller.
 */
package galritix;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;

import com.box.account.aidl.IBoxAccountCallback;
import com.box.account.aidl.IBoxAccountService;
import com.taobao.api.internal.util.a_2;
import com.yunos.account.callback.IAccountCallback;
import com.yunos.account.callback.IAccountInformation;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class AccountManager {

    public static final String TAG = AccountManager.class.getSimpleName();

    private static AccountManager instance = null;

    /**
     * Creates the single instance lazily. Its constructor starts the account thread and takes the
     * executor, so every caller shares one handler thread and one pool.
     */
    public static AccountManager getInstance() {
        if (instance == null) {
            synchronized (AccountManager.class) {
                instance = new AccountManager();
            }
        }
        return instance;
    }

    /**
     * Set by init and read by isAuthServiceRunning and BindServiceTask, so init must run before
     * reconnect or any request.
     */
    Context context;

    /**
     * Builds the failure result used when a task cannot reach the service. resultMsg goes under
     * "authorize_msg" with a null code, and the request's "what" (1000 or 1001) is copied from the
     * extras so AccountHandler routes the failure to the matching listener method. With null
     * extras "what" is absent, and AccountHandler then delivers nothing.
     */
    private Bundle createResultBundle(int resultMsg, Bundle otherBundle) {
        Bundle bundle = new Bundle();
        bundle.putInt("authorize_msg", resultMsg);
        bundle.putString("authorize_code", null);
        if (otherBundle != null) {
            bundle.putInt("what", otherBundle.getInt("what"));
            bundle.putBundle("other", otherBundle);
        }
        return bundle;
    }

    /**
     * Both fields are stored before binding because bindAuthService and BindServiceTask read them.
     */
    public void init(Context context, AuthServiceConnector.ServiceStatusListener callback) {
        this.context = context;
        this.callback = callback;

        bindAuthService();
    }

    public interface AuthorizeListener {
        void onAuthorizeCode(int resultCode, String authorizeCode, Bundle otherBundle);

        void onAuthorizeStatus(boolean isAuthorized);
    }

    /**
     * AccountHandler reads the listener back from obj and the result from getData, on the account
     * thread rather than on the pool or binder thread.
     */
    private void sendMessage(AuthorizeListener listener, Bundle bundle) {
        Message msg = handler.obtainMessage();
        msg.obj = listener;
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    /**
     * Declared volatile because they are written through the setters and read on pool threads by
     * tasks and LoginStateCallable. A null value means that kind of service is not bound.
     */
    volatile IAccountInformation accountInformation = null;
    volatile IBoxAccountService accountService = null;

    public void setAccountService(IBoxAccountService service) {
        this.accountService = service;
    }

    public void setAccountInformation(IAccountInformation ai) {
        this.accountInformation = ai;
    }

    /**
     * Connection-state listener. bindAuthService calls it directly with state 1 when a binder is
     * already held; otherwise BindServiceTask passes it to Services.a.
     */
    AuthServiceConnector.ServiceStatusListener callback;

    /**
     * Its looper runs AccountHandler, so listener callbacks always arrive on this thread, never on
     * the caller's.
     */
    private HandlerThread accountThread = new HandlerThread("AccountThread");

    private Handler handler = null;

    private AccountManager() {
        // The thread must be started before getLooper, which returns null for a HandlerThread that
        // has not started.
        accountThread.start();
        handler = new AccountHandler(this, accountThread.getLooper());
        executor = ThreadPools.getExecutor();
    }

    /**
     * If the device's authorize service is running and a binder is already held, this reports
     * state 1 with that binder instead of binding again. Otherwise it binds on a new thread so the
     * caller is not blocked.
     */
    private void bindAuthService() {
        if (DeviceInfo.isTmallTv()) {
            if (isAuthServiceRunning() && accountService != null) {
                if (callback != null) {
                    callback.onConnectionState(accountService.asBinder(), 1);
                }
                return;
            }
        } else {
            if (isAuthServiceRunning() && accountInformation != null) {
                if (callback != null) {
                    callback.onConnectionState(accountInformation.asBinder(), 1);
                }
                return;
            }
        }
        new Thread(new BindServiceTask(this)).start();
    }

    private boolean isAuthServiceRunning() {
        boolean result = false;
        ActivityManager myManager = (ActivityManager) context.getApplicationContext().getSystemService(
                Context.ACTIVITY_SERVICE);

        // Only the first 20 running services are scanned. An authorize service outside those 20
        // reads as not running, which leads to a fresh bind.
        List<ActivityManager.RunningServiceInfo> runningService = myManager.getRunningServices(20);
        for (Iterator<ActivityManager.RunningServiceInfo> iterator = runningService.iterator(); iterator.hasNext();) {
            if (DeviceInfo.isTmallTv()) {
                String serviceName = "com.tmall.account.gamebox.authorize.AuthorizeService";
                if (serviceName.equals(iterator.next().service.getClassName()) == true) {
                    result = true;
                    break;
                }
            } else {
                String serviceName = "com.yunos.account.gamebox.authorize.AuthorizeService";
                if (serviceName.equals(iterator.next().service.getClassName()) == true) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    private ThreadPoolExecutor executor;

    /**
     * A FutureTask whose result is set by hand. run() is overridden, so the EmptyBundleCallable
     * given to super never runs, and the future completes only when a stub callback or an error
     * path calls set. Subclasses make the remote call in execute and pass callbackStub or
     * listenerStub as its callback.
     */
    abstract class AuthorizeTask extends FutureTask<Bundle> {
        public AuthorizeTask(AuthorizeListener listener, Bundle bundle) {
            super(new EmptyBundleCallable(AccountManager.this));

            this.listener = listener;
            this.extras = bundle;
            this.callbackStub = new CallbackStub();
            this.listenerStub = new ListenerStub();
        }

        @Override
        public void run() {
            // A missing binder completes the future at once with code -1004.
            if (DeviceInfo.isTmallTv()) {
                if (accountService == null) {
                    set(createResultBundle(-1004, extras));
                }
            } else {
                if (accountInformation == null) {
                    set(createResultBundle(-1004, extras));
                }
            }

            // A RemoteException completes the future with -1008. Once the future is done, any
            // later set from a stub has no effect.
            try {
                execute();
            } catch (RemoteException e) {
                set(createResultBundle(-1008, extras));
                e.printStackTrace();
            }
        }

        public abstract void execute() throws RemoteException;

        /**
         * Called once, on whichever thread completed the future. It forwards the result Bundle to
         * the account thread for delivery.
         */
        @Override
        protected void done() {
            if (handler != null) {
                Bundle result = null;
                try {
                    result = get();
                    sendMessage(listener, result);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }
            }
        }

        final AuthorizeListener listener;
        private final Bundle extras;
        /**
         * Each task gets both stubs so that execute can pass whichever one matches the service
         * type. Both stubs write the same Bundle keys.
         */
        final CallbackStub callbackStub;
        final ListenerStub listenerStub;

        /**
         * Callback for the IAccountInformation service. It packs a code reply as "what" 1000 and a
         * status reply as "what" 1001, using the keys AccountHandler reads, and completes the
         * future.
         */
        class CallbackStub extends IAccountCallback.Stub {
            @Override
            public void getAuthorizeCode(int errCode, String authCode, Bundle other) {
                Bundle result = new Bundle();
                result.putInt("what", 1000);
                result.putInt("authorize_msg", errCode);
                result.putString("authorize_code", authCode);
                result.putBundle("other", other);
                set(result);
            }

            @Override
            public void getAuthorizeStatus(boolean status) {
                Bundle result = new Bundle();
                result.putInt("what", 1001);
                result.putBoolean("status", status);
                set(result);
            }
        }

        /**
         * Applies the same packing as CallbackStub, for the IBoxAccountService callback interface.
         */
        class ListenerStub extends IBoxAccountCallback.Stub {
            @Override
            public void onAuthorizeCode(int errCode, String authCode, Bundle other) {
                Bundle result = new Bundle();
                result.putInt("what", 1000);
                result.putInt("authorize_msg", errCode);
                result.putString("authorize_code", authCode);
                result.putBundle("other", other);
                set(result);
            }

            @Override
            public void onAuthorizeStatus(boolean status) {
                Bundle result = new Bundle();
                result.putInt("what", 1001);
                result.putBoolean("status", status);
                set(result);
            }
        }
    }

    public void checkAuthorized(String appKey,
                                AuthorizeListener listener) {
        // A null or empty appKey throws before anything is queued. Setting "what" to 1001 in the
        // extras lets an error result still reach onAuthorizeStatus.
        if (TextUtils.isEmpty(appKey)) {
            throw new IllegalArgumentException("Appkey is null");
        }
        Bundle params = new Bundle();
        params.putInt("what", 1001);
        executor.submit(new AuthorizeStatusTask(this, listener, params, appKey));
    }

    public void authorize(String appKey, Bundle otherBundle,
                          AuthorizeListener listener) throws RemoteException {
        a_2.b(TAG, "getAuthorizeCode appKey:" + appKey);
        Bundle params = null;
        // The caller's own otherBundle receives "what" 1000 and becomes the task's extras. The
        // same object, now holding "what", is also sent to the service as the request bundle.
        if (otherBundle != null) {
            params = otherBundle;
            params.putInt("what", 1000);
        } else {
            params = new Bundle();
            params.putInt("what", 1000);
        }
        executor.submit(new AuthorizeCodeTask(this, listener, params, appKey, otherBundle));
    }

    /**
     * Waits up to 5 seconds for LoginStateCallable on the pool. A timeout, interruption or failure
     * logs and returns -1, as does an unbound service. Because the method is synchronized,
     * concurrent callers wait one at a time.
     */
    public synchronized int getLoginState() {
        FutureTask<Integer> task = new FutureTask<Integer>(new LoginStateCallable(this));
        executor.submit(task);
        Integer result = -1;
        try {
            result = task.get(5, TimeUnit.SECONDS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Repeats the bind check; it relies on init having set the context and callback.
     */
    public void reconnect() {
        bindAuthService();
    }

    public void release() {

    }
}
