/*
 * Fills one set of views, a title, a subtitle and a row of buttons, from either of two sources.
 * showRecord shows the pay choices, with the subtitle built from the record. showDetail copies the
 * detail's own texts. Both end in showButtons, which rebuilds the row with one inflated button
 * layout per ActivityFinisher, each bound by PayButton. setAnimOn only reaches the buttons present
 * when it runs, so a later show call brings in buttons it has not touched.
 */
package com.de.aligame.core.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.de.aligame.core.api.CurrencyFormat;

import galritix.ActivityFinisher;
import galritix.ConsumeDetail;
import galritix.ConsumeRecord;
import galritix.PayButton;
import galritix.ResourceHelper;

import java.util.List;

/**
 * A panel of the consume page: a title, a subtitle and a row of buttons, showing either the pay
 * choices (a ConsumeRecord) or a result / second confirm (a ConsumeDetail).
 */
public class BdPayCommonView extends LinearLayout {

    private final TextView titleView;
    private final TextView subtitleView;
    private final LinearLayout buttons;

    public BdPayCommonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(26);
        subtitleView = new TextView(context);
        subtitleView.setTextColor(Color.LTGRAY);
        subtitleView.setTextSize(18);
        buttons = new LinearLayout(context);
        buttons.setOrientation(HORIZONTAL);
        addView(titleView);
        addView(subtitleView);
        addView(buttons);
    }

    public void showRecord(ConsumeRecord record) {
        titleView.setText("请选择支付方式");
        // Negative values are clamped first, so -5 is formatted as 0 cents and 1234 is passed to
        // formatCents as 1234.
        subtitleView.setText("账户余额：" + CurrencyFormat.formatCents(Math.max(record.getTimestamp(), 0)) + "元");
        showButtons(record.getItems());
    }

    public void showDetail(ConsumeDetail detail) {
        titleView.setText(detail.getTitle());
        subtitleView.setText(detail.getSubtitle());
        showButtons(detail.getItems());
    }

    /** Off while a payment runs, so a second press does nothing. */
    public void setAnimOn(boolean on) {
        // This walks the row's current children only, and buttons made by a later showButtons are
        // not affected.
        for (int i = 0; i < buttons.getChildCount(); i++) {
            buttons.getChildAt(i).setEnabled(on);
        }
    }

    private void showButtons(List<ActivityFinisher> items) {
        // Clearing first makes every show call replace the row, never add to it. A null list
        // leaves the row empty.
        buttons.removeAllViews();
        if (items == null) {
            return;
        }
        for (ActivityFinisher item : items) {
            View root = LayoutInflater.from(getContext()).inflate(
                    ResourceHelper.getLayout(getContext(), "ali_de_bd_pay_button"), buttons, false);
            new PayButton(getContext(), root, item).bind();
            buttons.addView(root);
        }
        // The first button takes focus for remote navigation. An empty list leaves focus where it
        // was.
        if (buttons.getChildCount() > 0) {
            buttons.getChildAt(0).requestFocus();
        }
    }
}
