/*
 * Bridges web view events to the hosting WebViewActivity: a close is reported to the activity's
 * shared static callback, while an error or exit ends the activity. On error a toast is shown and
 * the message is logged under the "webclient" tag before finishing.
 */
package com.de.aligame.mc.web;

import galritix.UiHelper;

import com.taobao.api.internal.util.LogUtil;

class ActivityWebClient implements JsBridgeWebview.WebClientListener {
    final WebViewActivity activity;

    ActivityWebClient(WebViewActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClose() {
        if (WebViewActivity.callback!=null)
            WebViewActivity.callback.onWebViewClose();
    }

    @Override
    public void onError(String message) {
        UiHelper.showToast("网页有错误，自动退出");
        LogUtil.error("webclient",message);
        activity.finish();
    }

    @Override
    public void onExit() {
        activity.finish();
    }
}
