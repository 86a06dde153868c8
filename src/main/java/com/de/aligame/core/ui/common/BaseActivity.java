/*
 * Base for the SDK's screens. initActivity runs Activity.onCreate and then a fixed sequence of
 * subclass hooks. The class also owns a single loading dialog and looks up resource ids by name
 * through ResourceHelper.
 */
package com.de.aligame.core.ui.common;

import galritix.DeviceInfo;
import galritix.LoadingDialog2;
import galritix.ResourceHelper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

public abstract class BaseActivity extends Activity
{

    /**
     * At most one dialog reference is held at a time; showLoadingDialog drops a showing dialog
     * before making or reusing one.
     */
    private LoadingDialog2 loadingDialog;
    /**
     * When false, showLoadingDialog neither creates nor shows a dialog, and dismissLoadingDialog
     * only drops the reference without dismissing.
     */
    protected boolean dialogEnabled;

    public BaseActivity()
    {
        dialogEnabled = true;
    }

    public void closeActivity()
    {
        finish();
    }

    public void dismissLoadingDialog()
    {
        // A dialog that is not showing is kept and reused by the next showLoadingDialog, still
        // with its original text.
        if(loadingDialog != null && loadingDialog.isShowing())
        {
            if(dialogEnabled)
                loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    protected void applyBackground(String s)
    {
        View view = findViewById(getIdRes(s));
        if(view != null)
        {
            // A system call source gets a fully transparent background; any other source gets
            // black with alpha e6, about 90% opaque.
            if(DeviceInfo.isCallSourceSystem())
                view.setBackgroundColor(Color.parseColor("#00000000"));
            else
                view.setBackgroundColor(Color.parseColor("#e6000000"));
        }
    }

    protected int getDrawableRes(String s)
    {
        return ResourceHelper.getDrawable(this, s);
    }

    protected int getIdRes(String s)
    {
        return ResourceHelper.getId(this, s);
    }

    protected int getLayoutRes(String s)
    {
        return ResourceHelper.getLayout(this, s);
    }

    protected int getStringRes(String s)
    {
        return ResourceHelper.getString(this, s);
    }

    public String getStringByName(String s)
    {
        // getStringByName and getStringText perform the same lookup; only this one is public.
        return getResources().getString(getStringRes(s));
    }

    protected String getStringText(String s)
    {
        return getResources().getString(getStringRes(s));
    }

    public void initActivity(String s, Bundle bundle)
    {
        // Order matters: prepare runs before the layout is set, initData runs before initViews so
        // views can use parsed intent values, and listeners are attached last.
        super.onCreate(bundle);
        prepare();
        setContentView(getLayoutRes(s));
        initData();
        initViews();
        initListeners();
        onPostInit();
    }

    public abstract void initData();

    public abstract void initListeners();

    public abstract void initViews();

    public abstract void onPostInit();

    public abstract void prepare();

    public LoadingDialog2 showLoadingDialog(Context context, String s)
    {
        dismissLoadingDialog();
        if(dialogEnabled)
        {
            if(loadingDialog == null)
                loadingDialog = new LoadingDialog2(context, s);
            loadingDialog.show();
        }
        return loadingDialog;
    }
}
