/*
 * Loads each URL the page navigates to inside this same WebView.
 */
package com.letv.tvos.paysdk.appmodule.webview;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class UrlLoadingWebViewClient extends WebViewClient  {
	final WebViewActivity activity;
    UrlLoadingWebViewClient(WebViewActivity webViewActivity)  {
      this.activity = webViewActivity;

    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url)    {
      view.loadUrl(url);
      // Returning true tells the WebView this method has already handled the load.
      return true;
    }
  }
