/*
 * Click handler for the ad image: when the dialog has a jump URL, it opens that URL with
 * ACTION_VIEW and then closes the dialog.
 */
package com.letv.tvos.sdk.account.dialog;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

final class AdClickListener implements View.OnClickListener {
    final AdDialog dialog;


    AdClickListener(AdDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // With no jump URL the click does nothing, and the dialog stays open until its timeout or
        // a cancel.
        if (!TextUtils.isEmpty(dialog.jumpUrl)) {
            // 启动相应页面
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(dialog.jumpUrl));
            // If no app can open the URL, the error is swallowed so the dialog still dismisses
            // below.
            try {
                dialog.context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // 没有可打开该链接的应用
            }

            dialog.dismiss();
        }
    }
}
