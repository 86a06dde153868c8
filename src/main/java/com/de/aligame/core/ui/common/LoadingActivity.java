/*
 * Standalone activity that hosts a non-cancelable loading dialog, started and hidden through
 * static methods from anywhere in the app. showLoading launches it with the text and sets a static
 * flag. hideLoading clears the flag and broadcasts the dismiss action that the registered receiver
 * listens for. onResume shows the dialog only while the flag is set and text is present, otherwise
 * it closes itself, so a hide that comes before the activity resumes still closes it.
 */
package com.de.aligame.core.ui.common;

import galritix.DismissLoadingReceiver;
import galritix.LoadingDialog2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import com.de.aligame.core.mc.runtime.AppState;

public class LoadingActivity extends BaseActivity
{

    /**
     * Static, so it is shared across instances and lets hideLoading take effect even before the
     * activity has resumed.
     */
    private static boolean loadingShowing = false;
    private BroadcastReceiver dismissReceiver;
    private LoadingDialog2 dialog;
    private String loadingText;

    public LoadingActivity()
    {
        loadingText = "";
        dialog = null;
        // Created once per instance, registered in initListeners and unregistered in onDestroy.
        dismissReceiver = new DismissLoadingReceiver(this);
    }

    private void dismissAndFinish()
    {
        dismissLoadingDialog();
        finish();
    }

    public static void closeLoading(LoadingActivity loadingactivity)
    {
        loadingactivity.dismissAndFinish();
    }

    private void parseIntent(Intent intent)
    {
        // A missing extra leaves the text null, which onResume treats the same as empty.
        loadingText = intent.getStringExtra("ali_de_string_ex_load_text");
    }

    public static void showLoading(String s)
    {
        // Null or empty text launches nothing and leaves the flag unchanged.
        if(!TextUtils.isEmpty(s))
        {
            loadingShowing = true;
            Context context = AppState.getContext();
            Intent intent = new Intent(context, LoadingActivity.class);
            intent.putExtra("ali_de_string_ex_load_text", s);
            intent.addFlags(0x10000000);
            context.startActivity(intent);
        }
    }

    public static void hideLoading()
    {
        loadingShowing = false;
        AppState.getContext().sendBroadcast(new Intent("com.yunos.tv.childlock.broadcast.DISMISS_LOADING_DIALOG_BROADCAST"));
    }

    @Override
    public void initData()
    {
        parseIntent(getIntent());
    }

    @Override
    public void initListeners()
    {
        IntentFilter intentfilter = new IntentFilter();
        intentfilter.addAction("com.yunos.tv.childlock.broadcast.DISMISS_LOADING_DIALOG_BROADCAST");
        registerReceiver(dismissReceiver, intentfilter);
    }

    @Override
    public void initViews()
    {
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        // Calls Activity.onCreate directly rather than initActivity, so no layout is set and only
        // initData and initListeners run.
        super.onCreate(bundle);
        initData();
        initListeners();
    }

    @Override
    protected void onDestroy()
    {
        // unregisterReceiver throws if the receiver is not registered; the exception is logged and
        // destruction continues.
        try
        {
            unregisterReceiver(dismissReceiver);
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        super.onDestroy();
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
    protected void onResume()
    {
        if(loadingShowing && !TextUtils.isEmpty(loadingText))
        {
            // The dialog is created once per instance; later resumes keep the existing one.
            if(dialog == null)
            {
                dialog = showLoadingDialog(this, loadingText);
                dialog.setCancelable(false);
            }
        } else
        {
            dismissAndFinish();
        }
        super.onResume();
    }

    @Override
    public void prepare()
    {
    }

}
