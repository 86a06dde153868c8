/*
 * Shows a full-screen, clickable ad image and reports its closing through a BackCallBackListener.
 * show creates and displays the dialog. onCreate builds the image view, attaches AdClickListener
 * and, when a timeout is given, posts a DismissTask. A click, a timeout or a cancel all end in
 * dismiss, and onDismiss is the one place that calls listener.onBack.
 */
package com.letv.tvos.sdk.account.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.letv.tvos.sdk.account.BackCallBackListener;

public final class AdDialog extends Dialog implements DialogInterface.OnCancelListener, DialogInterface.OnDismissListener {

    Context context;
    private Bitmap bitmap;
    /**
     * Created together with the dialog, so it posts to the looper of the thread that builds the
     * dialog.
     */
    private Handler handler = new Handler();
    private int timeoutSeconds;
    String jumpUrl;
    private BackCallBackListener listener;

    private AdDialog(Context context, Bitmap bitmap, int timeoutSeconds, String jumpUrl, BackCallBackListener listener) {
        super(context, android.R.style.Theme_NoTitleBar_Fullscreen);
        this.context = context;
        this.bitmap = bitmap;
        this.timeoutSeconds = timeoutSeconds;
        this.jumpUrl = jumpUrl;
        this.listener = listener;
        // The dialog listens to itself, so every way of closing it leads into onDismiss.
        setOnCancelListener(this);
        setOnDismissListener(this);
    }

    public static AdDialog show(Context context, Bitmap bitmap, int timeoutSeconds, String jumpUrl, BackCallBackListener listener) {
        AdDialog dialog = new AdDialog(context, bitmap, timeoutSeconds, jumpUrl, listener);
        dialog.show();

        return dialog;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        Window window = getWindow();
        WindowManager.LayoutParams p = window.getAttributes();
        // -1 means MATCH_PARENT, so after attachment the window stretches over the whole screen.
        p.width = -1;
        p.height = -1;
        window.setAttributes(p);
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        // A cancel is followed by onDismiss, which goes back.
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ImageView imageView = new ImageView(context);
        // Focusable so that a remote or keyboard can reach and click the image.
        imageView.setFocusable(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageBitmap(bitmap);
        imageView.setOnClickListener(new AdClickListener(this));

        FrameLayout frameLayout = new FrameLayout(context);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-1, -1);
        frameLayout.addView(imageView, lp);

        // After the content is set, an auto-close is scheduled for timeoutSeconds times 1000 ms;
        // for example, 5 gives 5000 ms. A value of zero or less keeps the ad up until it is
        // clicked or cancelled.
        setContentView(frameLayout);

        // 自动关闭对话框
        if (timeoutSeconds > 0)
            handler.postDelayed(new DismissTask(this), timeoutSeconds * 1000);
    }

    /**
     * Runs for every dismissal, whatever closed the dialog, and is the only place the listener is
     * told.
     */
    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (listener != null) listener.onBack();
    }
}
