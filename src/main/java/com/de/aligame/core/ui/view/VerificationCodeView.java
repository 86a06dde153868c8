package com.de.aligame.core.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The SMS code entry: a hint, the code field and a confirm button. Hidden until a code is sent.
 */
public class VerificationCodeView extends LinearLayout {

    /**
     * Gets the entered text with the surrounding whitespace trimmed, which may be an empty string.
     */
    public interface OnCodeListener {
        void onCode(String code);
    }

    private final TextView hintView;
    private final EditText codeView;
    private final Button confirmView;

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.parseColor("#E6222222"));
        hintView = new TextView(context);
        hintView.setTextColor(Color.WHITE);
        hintView.setText("请输入手机收到的验证码");
        codeView = new EditText(context);
        // The field takes plain digits only, with no sign or decimal point.
        codeView.setInputType(InputType.TYPE_CLASS_NUMBER);
        codeView.setEms(8);
        confirmView = new Button(context);
        confirmView.setText("确定");
        addView(hintView);
        addView(codeView);
        addView(confirmView);
        setVisibility(View.GONE);
    }

    /** Shows the entry with a message; the listener gets the code when confirmed. */
    public void show(String message, final OnCodeListener listener) {
        hintView.setText(message);
        // The previous code is cleared on every show.
        codeView.setText("");
        // The listener is replaced on every show and must not be null, or the click throws. A
        // confirm does not hide the view; the caller calls hide.
        confirmView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCode(codeView.getText().toString().trim());
            }
        });
        setVisibility(View.VISIBLE);
        codeView.requestFocus();
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    /** The look on the charge page: an opaque background. */
    public void applyChargeStyle() {
        // Alpha FF makes the background fully opaque, unlike the 90% default set in the
        // constructor.
        setBackgroundColor(Color.parseColor("#FF2B2B2B"));
    }
}
