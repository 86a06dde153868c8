/*
 * Full-screen dialog that asks for a six-digit password for the named account and passes it to a
 * StringCallback. onCreate sets up the views, so the dialog must be created or shown before any
 * click or hideError call. A confirm with the wrong length shows the error row and stops there;
 * the password view can hide the row again through hideError. Focus on the confirm row changes its
 * button's background by hand.
 */
package com.letv.tvos.paysdk.appmodule.pay;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.letv.commons.utils.DeviceUtil;
import com.letv.tvos.paysdk.utils.ResUtil;
import com.letv.tvos.paysdk.widget.EditTextPasswordView;
import com.letv.tvos.paysdk.widget.PasswordInputListener;
import com.letv.tvos.statistics.LetvEventAgent;

public final class PasswordDialog extends Dialog implements View.OnClickListener, View.OnFocusChangeListener, PasswordInputListener {
    private StringCallback listener;
    private EditTextPasswordView passwordView;

    private Context context;
    private LinearLayout errorView;
    private String accountName;

    private Button confirmButton;

    private PasswordDialog(Context context,String accountName) {
        // The Transparent style is looked up by name in the context's package at runtime.
        super(context,context.getResources().getIdentifier("Transparent", "style", context.getPackageName()));
        this.context = context;
        this.accountName = accountName;
    }
    public static PasswordDialog create(Context context,String accountName){
        return new PasswordDialog(context,accountName);
    }

    @Override
    public final void hideError() {
        this.errorView.setVisibility(View.INVISIBLE);
    }

    public final void setListener(StringCallback passwordCallback) {
        this.listener = passwordCallback;
    }

    @Override
    public final void onClick(View view) {
        // 判断输入是否合法
        if (this.passwordView.getText().length() != 6) {
            // Any length other than 6, for example 5 digits, shows the error and returns before
            // the callback and the event calls.
            this.errorView.setVisibility(View.VISIBLE);
            return;
        }
        // Only the confirm row passes the password on; with no listener set, a valid click still
        // reaches the event calls below.
        if (listener != null) {
            if (view.getId() == ResUtil.getId(context, "ll_password_confirm")) {
                listener.onResult(this.passwordView.getText().toString());
            }
        }
        LetvEventAgent.onEvent(context, "event_id_confirm_PASSWORD");
        com.dataeye.channel.tv.b.a("event_id_confirm_PASSWORD");
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResUtil.getLayoutId(context, "dialog_password"));
        // Stretches the window to the full screen instead of the dialog's default size.
        getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        TextView tipsView = (TextView) findViewById(ResUtil.getId(context, "tv_password_tips"));
        // When the device check passes, the tips line and the account line switch to the alternate
        // _cibn strings.
        if (DeviceUtil.isCIBN()){
            tipsView.setText(context.getResources().getString(ResUtil.getStringId(context, "letv_paysdk_password_tips_cibn")));
        }
        TextView lecoinView = (TextView) findViewById(ResUtil.getId(context, "tv_password_lecoin"));

        passwordView = (EditTextPasswordView) findViewById(ResUtil.getId(context, "etpv_password"));
        passwordView.setInputListener(this);
        this.errorView = (LinearLayout) findViewById(ResUtil.getId(context, "ll_password_error"));

        LinearLayout confirmLayout = (LinearLayout) findViewById(ResUtil.getId(context, "ll_password_confirm"));
        // Focus and clicks land on the wrapping layout, not the button, so onFocusChange styles
        // the button itself.
        confirmLayout.setOnFocusChangeListener(this);
        confirmLayout.setOnClickListener(this);
        this.confirmButton = (Button) findViewById(ResUtil.getId(context, "btn_password_confirm"));

        String lecoinText = context.getResources().getString(ResUtil.getStringId(context, "letv_paysdk_password_lecoin"));
        if (DeviceUtil.isCIBN()){
            lecoinText = context.getResources().getString(ResUtil.getStringId(context, "letv_paysdk_password_lecoin_cibn"));
        }
        // The chosen string needs a format slot for accountName; String.format ignores extra
        // arguments, so without a slot the name does not appear.
        lecoinView.setText(String.format(lecoinText, accountName));
    }

    @Override
    public final void onFocusChange(View view, boolean isFocus) {
        if (view.getId() == ResUtil.getId(context, "ll_password_confirm")) {
            if (isFocus) {
                this.confirmButton.setBackgroundResource(ResUtil.getDrawableId(context, "background_button_focus"));
            } else {
                this.confirmButton.setBackgroundResource(ResUtil.getDrawableId(context, "background_button_default"));
            }
        }
    }
}
