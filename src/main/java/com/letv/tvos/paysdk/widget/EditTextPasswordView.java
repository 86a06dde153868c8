package com.letv.tvos.paysdk.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The six-digit payment password field; every change redraws it and tells the listener.
 */
public class EditTextPasswordView extends EditText {
    private final InvalidateHandler handler = new InvalidateHandler(this);
    private PasswordInputListener inputListener;

    public EditTextPasswordView(Context context) {
        this(context, null);
    }

    public EditTextPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This shows a number pad and hides the digits typed.
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // Input is capped at six characters, and a longer paste is cut to its first six.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
    }

    public void setInputListener(PasswordInputListener inputListener) {
        this.inputListener = inputListener;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // also called while EditText is being built, before this view's fields are set
        if (handler != null) {
            // Message 1 goes to the handler on every edit.
            handler.sendEmptyMessage(1);
        }
        if (inputListener != null) {
            // Any edit, including deletion, clears a shown error.
            inputListener.hideError();
        }
    }
}
