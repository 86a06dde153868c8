/*
 * Opens a screen that loads the URL given to start in a WebView, which it looks up by name through
 * ResUtil. Page loading goes through UrlLoadingWebViewClient.
 */
package com.letv.tvos.paysdk.appmodule.webview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.letv.tvos.paysdk.application.activity.BaseActivity;
import com.letv.tvos.paysdk.utils.ResUtil;

/**
 * Shows a web page (the WanBei terms) inside the pay SDK.
 */
public final class WebViewActivity extends BaseActivity {
    WebView webView;

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("key_url", url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResUtil.getLayoutId(this, "activity_webview_pay"));
        this.webView = (WebView) findViewById(ResUtil.getId(this, "webView"));
        // The client is set before loadUrl so that the first page already goes through it.
        this.webView.setWebViewClient(new UrlLoadingWebViewClient(this));
        // The URL comes only from the key_url extra that start writes.
        this.webView.loadUrl(getIntent().getStringExtra("key_url"));
    }

    @Override
    public void onClickEvent(View v) {
    }
}
