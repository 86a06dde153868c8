/*
 * Builds a hidden vertical box in code, holding a title, a subtitle and one button. setContent
 * only fills the texts and focuses the button. show calls it, puts in a click action that hides
 * the box again, and then makes the box visible. setConfirmListener swaps the button's action, but
 * each later show call puts back the hide action. So a custom listener has to be set after show,
 * not before.
 */
package com.de.aligame.core.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The pay pages' message box: a title, a subtitle and one button.
 */
public class BdPayCommonDialogView extends LinearLayout {

    private final TextView titleView;
    private final TextView subtitleView;
    private final Button confirmView;

    public BdPayCommonDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // The colour is ARGB, so the leading E6 makes the dark background partly see-through.
        setBackgroundColor(Color.parseColor("#E6222222"));
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(24);
        subtitleView = new TextView(context);
        subtitleView.setTextColor(Color.LTGRAY);
        confirmView = new Button(context);
        addView(titleView);
        addView(subtitleView);
        addView(confirmView);
        // The box stays GONE, taking no space, until show is called.
        setVisibility(View.GONE);
    }

    public void setContent(String title, String subtitle, String button) {
        titleView.setText(title);
        subtitleView.setText(subtitle);
        // A null or empty subtitle collapses its row, so the button moves up under the title.
        subtitleView.setVisibility(subtitle == null || subtitle.length() == 0 ? View.GONE : View.VISIBLE);
        confirmView.setText(button);
        // Focus goes to the button so a remote's OK key presses it right away.
        confirmView.requestFocus();
    }

    /** Shows the box with its texts; its button closes it. */
    public void show(String title, String subtitle, String button) {
        setContent(title, subtitle, button);
        // This replaces any listener set before show, so the button's default action is to hide
        // the box.
        setConfirmListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(View.GONE);
            }
        });
        setVisibility(View.VISIBLE);
    }

    public void setConfirmListener(View.OnClickListener listener) {
        confirmView.setOnClickListener(listener);
    }
}
