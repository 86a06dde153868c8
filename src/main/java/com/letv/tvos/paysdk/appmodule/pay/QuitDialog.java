/*
 * Full-screen dialog with a confirm row and a back row. onCreate wires both rows to this dialog as
 * their click and focus listener. A click is routed by view id to QuitDialogListener and logged as
 * an event, and a focus change swaps the matching button's background. The dialog never dismisses
 * itself here; the listener decides what happens next.
 */
package com.letv.tvos.paysdk.appmodule.pay;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;

import com.letv.tvos.paysdk.utils.ResUtil;
import com.letv.tvos.statistics.LetvEventAgent;

public final class QuitDialog extends Dialog implements View.OnClickListener, View.OnFocusChangeListener {
    private QuitDialogListener listener;

    private Button backButton;
    private Button confirmButton;
    private Context context;

    private QuitDialog(Context context) {
        // The style id is resolved by name through ResUtil, the same way every id in this dialog
        // is resolved.
        super(context, ResUtil.getStyleId(context, "Transparent"));
        this.context = context;
    }

    public static QuitDialog create(Context context){
        return new QuitDialog(context);
    }

    public final void setListener(QuitDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        // Without a listener, clicks do nothing at all, not even event logging.
        if (this.listener != null) {
            // Ids are resolved by name on each click; any other view id is ignored.
            if (view.getId() == ResUtil.getId(getContext(), "ll_quit_confirm")) {
                this.listener.onConfirm();
                LetvEventAgent.onEvent(getContext(), "event_id_quit_yes");
                com.dataeye.channel.tv.b.a("event_id_quit_yes");
            } else if (view.getId() == ResUtil.getId(getContext(), "ll_quit_back")) {
                this.listener.onBack();
                LetvEventAgent.onEvent(getContext(), "event_id_quit_no");
                com.dataeye.channel.tv.b.a("event_id_quit_no");
            }
        }
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResUtil.getLayoutId(getContext(), "dialog_quit"));
        // Fills the screen rather than using the dialog's default size.
        getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        LinearLayout confirmLayout = (LinearLayout) findViewById(ResUtil.getId(getContext(), "ll_quit_confirm"));
        // The rows, not the buttons, take focus and clicks, so onFocusChange has to update the
        // buttons' backgrounds when row focus changes.
        confirmLayout.setOnFocusChangeListener(this);
        confirmLayout.setOnClickListener(this);
        this.confirmButton = (Button) findViewById(ResUtil.getId(getContext(), "btn_quit_confirm"));

        LinearLayout backLayout = (LinearLayout) findViewById(ResUtil.getId(getContext(), "ll_quit_back"));
        backLayout.setOnFocusChangeListener(this);
        backLayout.setOnClickListener(this);
        this.backButton = (Button) findViewById(ResUtil.getId(getContext(), "btn_quit_back"));
    }

    @Override
    public final void onFocusChange(View view, boolean isFocus) {
        // Each row styles only its own button: gaining focus sets the focus background, and losing
        // it restores the default.
        if (view.getId() == ResUtil.getId(getContext(), "ll_quit_confirm")) {
            if (isFocus) {
                this.confirmButton.setBackgroundResource(ResUtil.getDrawableId(getContext(), "background_button_focus"));
            } else {
                this.confirmButton.setBackgroundResource(ResUtil.getDrawableId(getContext(), "background_button_default"));
            }
        } else if (view.getId() == ResUtil.getId(getContext(), "ll_quit_back")) {
            if (isFocus) {
                this.backButton.setBackgroundResource(ResUtil.getDrawableId(getContext(), "background_button_focus"));
            } else {
                this.backButton.setBackgroundResource(ResUtil.getDrawableId(getContext(), "background_button_default"));
            }
        }
    }
}
