package com.letv.tvos.paysdk.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The six-digit payment password field; every change redraws it and tells the listener.
 */
public class EditTextPasswordView extends EditText implements TextWatcher {
    private final InvalidateHandler handler = new InvalidateHandler(this);
    private PasswordInputListener inputListener;

    public EditTextPasswordView(Context context) {
        this(context, null);
    }

    public EditTextPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        addTextChangedListener(this);
    }

    public void setInputListener(PasswordInputListener inputListener) {
        this.inputListener = inputListener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        handler.sendEmptyMessage(1);
        if (inputListener != null) {
            inputListener.hideError();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
