/*
 * Runs a login or account-change step for the payment flow, then waits for its outcome before
 * closing itself. On its first resume it either opens the account app's login page or starts an
 * auth request on a background thread. On each later resume it shows a non-cancelable loading
 * dialog and starts a polling thread that asks AuthManager whether the user is authorized. Polling
 * stops on pause and restarts on the next resume, and every auth callback on this activity ends
 * the flow through finishAuth.
 */
package com.de.aligame.core.ui.common;

import galritix.AuthManager;
import galritix.AuthSupportUtil;
import galritix.CallbackRegistry;
import galritix.LoadingDialog2;
import galritix.LoginManager;
import galritix.PaymentManager;
import galritix.ResourceHelper;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.de.aligame.core.api.PayCallbacks;
import com.de.aligame.core.mc.runtime.AppState;
import com.taobao.api.internal.util.a_2;

public class AuthWrapperActivity extends ConsumeBaseActivity implements PayCallbacks.AwardListener
{
    /**
     * Polls authorization about once per second on its own thread while authInProgress is true;
     * once cancel has been called, the task leaves the loop at its next cancellation check instead
     * of acting on the result it just fetched.
     */
    class AuthCheckTask
        implements Runnable
    {

        private int checkCount = 0;
        private boolean cancelled = false;

        private AuthCheckTask()
        {
        }

        /**
         * Synchronized together with isCancelled so that a cancel made on the UI thread is seen by
         * the polling thread; the count is also pushed down to -100.
         */
        private synchronized void cancel()
        {
            checkCount = -100;
            cancelled = true;
        }

        private synchronized boolean isCancelled()
        {
            return cancelled;
        }

        @Override
        public void run()
        {
            while(authInProgress)
            {
                boolean flag = AuthManager.getInstance().checkAuthorized();
                a_2.b("authmanager", (new StringBuilder()).append("wrapper check auth. checkCnt = ").append(checkCount).append(". ").append(flag).toString());
                if(isCancelled())
                {
                    a_2.c("authmanager", "check auth is canceled");
                    break;
                }
                // Each failed check clears authValid and counts up; on the fourth failure
                // (checkCount 4, after three one-second sleeps) the flow ends, and because
                // finishAuth clears authInProgress the while loop stops there.
                if(!flag)
                {
                    authValid = false;
                    checkCount = 1 + checkCount;
                    // 多次检查仍未授权则取消授权并关闭页面
                    if(checkCount >= 4)
                    {
                        cancelAuth();
                        finishAuth();
                        continue;
                    }
                    try
                    {
                        Thread.sleep(1000L);
                    }
                    catch(Exception exception)
                    {
                        exception.printStackTrace();
                    }
                    continue;
                }
                // authValid is still true only if the user was authorized at onCreate and no poll
                // has failed since, so in change-account mode an authorization that held
                // throughout is reported as a cancel before closing.
                if(authValid && isChangeAccount())
                    cancelAuth();
                finishAuth();
            }
        }
    }

    /**
     * Issues the auth request for one login source; startLoginAuth runs it on a new thread so the
     * UI thread is not blocked.
     */
    class LoginAuthTask
        implements Runnable
    {

        int loginFrom;

        @Override
        public void run()
        {
            AuthManager.getInstance().requestAuthWithFlag(loginFrom);
        }

        public LoginAuthTask(int i)
        {
            loginFrom = 0;
            loginFrom = i;
        }
    }


    /**
     * Seeded from LoginManager in onCreate and cleared by any failed poll; read when a poll
     * finally succeeds.
     */
    private boolean authValid;
    /**
     * Set on the first onResume and cleared by finishAuth; it decides whether a resume starts the
     * flow or polls for its result, and it keeps the polling loop running.
     */
    private boolean authInProgress;
    /**
     * Key under which this activity is put into and removed from CallbackRegistry.
     */
    private String activityName;
    private int loginFrom;
    private String loginType;
    private AuthCheckTask checkTask;

    public AuthWrapperActivity()
    {
        authValid = false;
        authInProgress = false;
        activityName = getClass().getSimpleName();
        loginFrom = 0;
        loginType = null;
        checkTask = null;
    }

    /**
     * The registry entry is removed before the cancel is announced.
     */
    private void cancelAuth()
    {
        CallbackRegistry.remove(activityName, true);
        AuthManager.getInstance().notifyAuthCancel("authwrapper");
    }

    /**
     * authInProgress is cleared first so any polling loop ends; finish also turns off the base
     * class background check.
     */
    private void finishAuth()
    {
        authInProgress = false;
        dismissLoadingDialog();
        finish();
    }

    private void parseIntent(Intent intent)
    {
        boolean flag = false;
        loginFrom = getIntent().getIntExtra("ali_tv_extra_login_from", 0);
        loginType = getIntent().getStringExtra("ali_tv_extra_login_type");
        // A missing or unknown type falls back to plain login, so loginType is never null after
        // this and isChangeAccount can compare it directly.
        if(loginType == null || !loginType.equals("ali_tv_extra_login_type_change"))
            loginType = "ali_tv_extra_login_type_login";
        // Only login source -9996 turns on ConsumeBaseActivity's background top-activity check;
        // every other source turns it off.
        if(loginFrom == -9996)
            flag = true;
        setCheckEnabled(flag);
    }

    private void startAccountChange()
    {
        a_2.a("authmanager", "start change account");
        String s = AuthSupportUtil.getAccountPackage(AppState.getContext());
        // With no account package the method returns without launching anything, while
        // authInProgress stays set from onResume.
        if(TextUtils.isEmpty(s))
            return;
        Intent intent = new Intent();
        // The target is the account package's AccountLoginIndex class; for a package p the class
        // name is p.AccountLoginIndex.
        intent.setClassName(s, (new StringBuilder()).append(s).append(".AccountLoginIndex").toString());
        intent.putExtra("game", true);
        intent.putExtra("force_login", true);
        intent.putExtra("from_page", "alitvpay");
        if(AppState.getContext() != null)
        {
            intent.putExtra("from", AppState.getContext().getPackageName());
            intent.putExtra("fromapk", AppState.getContext().getPackageName());
            AppState.getContext().startActivity(intent);
        }
    }

    private void startAuthCheck()
    {
        // Acts only after the flow has started; an older task is cancelled before the new one is
        // created, so at most one polling thread acts on results.
        if(authInProgress)
        {
            LoadingDialog2 loadingDialog = showLoadingDialog(this, ResourceHelper.getText(this, "ali_de_bd_string_check_auth_result"));
            if(loadingDialog != null)
                loadingDialog.setCancelable(false);
            stopAuthCheck();
            checkTask = new AuthCheckTask();
            (new Thread(checkTask, "wrapper check auth")).start();
        }
    }

    private void stopAuthCheck()
    {
        if(checkTask != null)
        {
            checkTask.cancel();
            checkTask = null;
        }
    }

    private boolean isChangeAccount()
    {
        return loginType.equals("ali_tv_extra_login_type_change");
    }

    @Override
    public void initData()
    {
        parseIntent(getIntent());
    }

    @Override
    public void initListeners()
    {
        // Registers this activity under its class name; cancelAuth and onDestroy remove it again.
        CallbackRegistry.put(activityName, this, true);
    }

    @Override
    public void initViews()
    {
    }

    @Override
    public void onCancel()
    {
        finishAuth();
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        // initActivity calls Activity.onCreate and then the init hooks, so parseIntent has already
        // run when authValid is seeded here.
        super.initActivity("ali_de_bd_activity_auth_warpper", bundle);
        authValid = LoginManager.getInstance().isAuthorized();
    }

    @Override
    protected void onDestroy()
    {
        CallbackRegistry.remove(activityName, true);
        super.onDestroy();
    }

    @Override
    public void onAuthError(int i, String s)
    {
        finishAuth();
    }

    @Override
    public void onLogout()
    {
        finishAuth();
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        setIntent(intent);
        parseIntent(getIntent());
    }

    @Override
    public void onPostInit()
    {
    }

    @Override
    protected void onPause()
    {
        // Polling stops in the background; authInProgress stays true, so onResume starts it again.
        stopAuthCheck();
        super.onPause();
    }

    @Override
    protected void onResume()
    {
        // The first resume starts the flow; later resumes, for example on returning from the login
        // page, poll for its outcome.
        if(authInProgress)
        {
            startAuthCheck();
        } else
        {
            authInProgress = true;
            if(isChangeAccount())
                startAccountChange();
            else
                startLoginAuth(loginFrom);
        }
        super.onResume();
    }

    @Override
    protected void releaseConsume()
    {
        // Called by the base class when a pause or destroy cancels the payment; it sets
        // PaymentManager.isPaying to true and clears the one-shot callbacks.
        PaymentManager.isPaying = true;
        CallbackRegistry.clearOneShot();
    }

    public void startLoginAuth(int i)
    {
        a_2.a("authmanager", (new StringBuilder()).append("start loginAuth from = ").append(i).toString());
        (new Thread(new LoginAuthTask(i))).start();
    }

    @Override
    public void prepare()
    {
    }

    @Override
    public void onAuthSuccess(int i)
    {
        finishAuth();
    }

}
