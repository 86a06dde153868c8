package com.de.aligame.core.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The consume page's notice that the "先用后付" service was closed.
 */
public class BdPayCloseView extends TextView {

    public BdPayCloseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextColor(Color.WHITE);
    }

    /**
     * The text is set only here, so the view stays blank until refresh is called.
     */
    public void refresh() {
        setText("已关闭先用后付");
    }
}
