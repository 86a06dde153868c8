/*
 * Shows a dialog, styled by the "Transparent" resource, with a message and a single button;
 * pressing the button calls the listener's handReloadEvent. Both constructors inflate the same
 * dialog_reload layout by resource name from the context's package and differ only in the texts
 * they set. The dialog keeps no state besides the listener.
 */
package com.letv.tvos.paysdk.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.letv.tvos.paysdk.interfaces.OnNetworkReloadInterface;

/**
 * 网络连接断网、失败情况的dialog
 */
public final class LoadingDialog3 extends Dialog implements View.OnClickListener{

    private OnNetworkReloadInterface reloadListener;

    /**
     * The button shows the reload string and the message shows the load-failure string, both found
     * by name in the context's package.
     */
    public LoadingDialog3(Context context, OnNetworkReloadInterface reloadListener) {
        super(context,context.getResources().getIdentifier("Transparent", "style", context.getPackageName()));
        this.reloadListener = reloadListener;
        // Inflating with a null parent builds a detached view tree, and the texts and click
        // listener are wired onto it before it becomes the dialog's content.
        View contentView = View.inflate(context, context.getResources().getIdentifier("dialog_reload", "layout", context.getPackageName()), null);
        Button btReload = (Button) contentView.findViewById(context.getResources().getIdentifier("bt_reload", "id", context.getPackageName()));
        btReload.setText(context.getResources().getString(context.getResources().getIdentifier("letv_pay_sdk_reload", "string", context.getPackageName())));
        btReload.setOnClickListener(this);
        TextView tvLoadDesc = (TextView) contentView.findViewById(context.getResources().getIdentifier("tv_load_desc", "id", context.getPackageName()));
        tvLoadDesc.setText(context.getResources().getString(context.getResources().getIdentifier("letv_pay_sdk_load_failure", "string", context.getPackageName())));
        setContentView(contentView);
    }

    /**
     * The caller supplies the message text, and the button shows the confirm string instead of
     * reload. A press still calls the same listener method.
     */
    public LoadingDialog3(Context context, OnNetworkReloadInterface reloadListener, String msg) {
        super(context, context.getResources().getIdentifier("Transparent", "style", context.getPackageName()));
        this.reloadListener = reloadListener;
        View contentView = View.inflate(context, context.getResources().getIdentifier("dialog_reload", "layout", context.getPackageName()), null);
        TextView tvLoadDesc = (TextView) contentView.findViewById(context.getResources().getIdentifier("tv_load_desc", "id", context.getPackageName()));
        tvLoadDesc.setText(msg);
        Button btReload = (Button) contentView.findViewById(context.getResources().getIdentifier("bt_reload", "id", context.getPackageName()));
        btReload.setText(context.getResources().getString(context.getResources().getIdentifier("letv_pay_sdk_sure", "string", context.getPackageName())));
        btReload.setOnClickListener(this);
        setContentView(contentView);
    }

    @Override
    public void onClick(View v) {
                // With a null listener the button does nothing. In either case the dialog does not
                // dismiss itself here.
                if (reloadListener != null) {
                    reloadListener.handReloadEvent();
                }
    }

}
