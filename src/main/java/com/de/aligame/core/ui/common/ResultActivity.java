/*
 * Starts a page that shows a pay result in a PayGiveUpDialog rather than in its own views. The
 * static start method puts the title and subtitle into intent extras, initData reads them back
 * into fields, and onPostInit builds the dialog from those fields. onPostInit therefore depends on
 * initData having run first, or the dialog gets null texts. The dialog's listeners get this page,
 * and finishPage lets them close it.
 */
package com.de.aligame.core.ui.common;

import galritix.PayGiveUpDialog;
import galritix.ResultCancelListener;
import galritix.ResultExitDialogListener;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * The pay result page: a message box with the result; its button, or BACK, closes the page.
 */
public class ResultActivity extends BaseActivity {

    /**
     * The keys are shared by start and initData, so renaming one side alone leaves both fields
     * null.
     */
    private static final String EXTRA_TITLE = "ali_de_result_title";
    private static final String EXTRA_SUBTITLE = "ali_de_result_subtitle";

    private String title;
    private String subtitle;

    public static void start(Context context, String title, String subtitle) {
        Intent intent = new Intent(context, ResultActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_SUBTITLE, subtitle);
        // NEW_TASK lets start be called with a context that is not an Activity, such as an
        // application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.initActivity("ali_de_bd_core_activity", bundle);
    }

    @Override
    public void prepare() {
    }

    @Override
    public void initData() {
        title = getIntent().getStringExtra(EXTRA_TITLE);
        subtitle = getIntent().getStringExtra(EXTRA_SUBTITLE);
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void onPostInit() {
        // The third text is passed empty, and the button's label is looked up by its resource
        // name.
        PayGiveUpDialog dialog = new PayGiveUpDialog(this, title, subtitle, "", getStringText("ali_de_bd_string_result_ok"));
        dialog.setDialogListener(new ResultExitDialogListener(this));
        dialog.setOnCancelListener(new ResultCancelListener(this));
        dialog.show();
    }

    /**
     * This is public so that the listeners, which hold this page, can finish it.
     */
    public void finishPage() {
        finish();
    }
}
