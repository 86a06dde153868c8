/*
 * Hosts a JsBridgeWebview in a screen that is started from anywhere with a URL and an optional
 * login callback. open builds the final URL, stores the callback in a static field shared by all
 * instances, and starts the activity as a new task with the URL and full-screen flag as extras. On
 * creation, and again on onNewIntent, those extras are read back and the URL is loaded; an empty
 * URL makes the activity finish. Key presses are turned into named key strings for the page, and
 * finish reports closing to the stored callback once.
 */
package com.de.aligame.mc.web;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.de.aligame.core.api.PayCallbacks;
import com.de.aligame.core.mc.runtime.AppState;
import com.de.aligame.core.ui.common.BaseActivity;
import com.taobao.api.internal.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class WebViewActivity extends BaseActivity {
    private boolean fullScreen = false;
    private String startUrl = "";
    private JsBridgeWebview webView;

    /**
     * Static so that open can set it before any instance exists; finish clears it, and a later
     * open replaces it.
     */
    static PayCallbacks.LoginListener callback;

    private static Intent createIntent(String startURL, boolean fullScreen){
        Intent intent = new Intent(AppState.getContext(), WebViewActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("webview_start_url",startURL);
        intent.putExtra("webview_full_screen",fullScreen);
        return intent;
    }

    private static String buildUrl(String startURL, HashMap<String,String> params){
        String url = startURL+(startURL.contains("?") ? "&" : "?")+"time="+System.currentTimeMillis();
        if (params != null && params.size() > 0){
            boolean hasQuery = url.contains("?");
            for (Map.Entry<String,String> entry: params.entrySet()){
                url += hasQuery ? "&" : "?";
                hasQuery = true;
                url += entry.getKey()+"="+entry.getValue();
            }
        }
        return url;
    }

    private void readIntent(Intent intent) {
        // Reset first so that a null intent leaves startUrl null, which later makes onCreate or
        // onResume finish the activity.
        startUrl = null;
        if (intent != null){

            startUrl = intent.getStringExtra("webview_start_url");
            fullScreen = intent.getBooleanExtra("webview_full_screen",false);
        }
    }

    /**
     * 启动全屏webview窗口
     * @param params null表示不需要参数
     * @return startURL为空时返回false
     */
    public static boolean open(PayCallbacks.LoginListener callback, String startURL, HashMap<String,String> params){
        // Null or "" returns false without starting anything or replacing the stored callback.
        if (TextUtils.isEmpty(startURL)) {
            return false;
        }
        String url = buildUrl(startURL,params);
        LogUtil.info("webclient","open webview "+url+", full screen="+true);
        WebViewActivity.callback = callback;
        // This path always passes true, so the view is never resized in initViews.
        Intent intent = createIntent(url,true);
        AppState.getContext().startActivity(intent);
        return true;
    }

    private static boolean startWebView(PayCallbacks.LoginListener callback,String startURL, HashMap<String,String> params, boolean fullScreen){
        boolean success = TextUtils.isEmpty(startURL) ^ true;
        if (success){
            String url = buildUrl(startURL,params);
            LogUtil.info("webclient","open webview "+url+", full screen="+fullScreen);
            WebViewActivity.callback = callback;
            Intent intent = createIntent(url,fullScreen);
            AppState.getContext().startActivity(intent);
        }
        return success;
    }

    @Override
    public void initData() {
        readIntent(getIntent());
    }

    @Override
    public void prepare() {

    }

    @Override
    public void initViews() {
        webView = (JsBridgeWebview) findViewById(getIdRes("jswebview"));
        // In windowed mode the view is forced to a fixed 1208x680 layout size; full screen keeps
        // the layout's own size.
        if (!fullScreen){
            ViewGroup.LayoutParams params = webView.getLayoutParams();
            params.width = 1208;
            params.height = 680;
        }

        webView.setWebClientCallback(new ActivityWebClient(this));
    }

    @Override
    public void initListeners() {

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Starts true, so ACTION_UP events for the listed keys are consumed without reaching
        // super; only the default branch or a sendKey that returns false falls through.
        boolean handle = true;
        switch (event.getKeyCode()){
            case KeyEvent.KEYCODE_BACK:
                if (event.getAction() != KeyEvent.ACTION_UP){
                    // Back and Escape first step back through the page history; only when there is
                    // none is the key passed to the page, as "KEYCODE_BACK" for both keys.
                    if (webView.canGoBack()){
                        webView.goBack();
                    }else {
                        handle = webView.sendKey("KEYCODE_BACK");
                    }
                }
                break;
            case KeyEvent.KEYCODE_ESCAPE:
                if (event.getAction() != KeyEvent.ACTION_UP){
                    if (webView.canGoBack()){
                        webView.goBack();
                    }else {
                        handle = webView.sendKey("KEYCODE_BACK");
                    }
                }
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
                if (event.getAction() != KeyEvent.ACTION_UP)
                    handle = webView.sendKey("KEYCODE_UP");
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if (event.getAction() != KeyEvent.ACTION_UP)
                    handle = webView.sendKey("KEYCODE_DOWN");
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (event.getAction() != KeyEvent.ACTION_UP)
                    handle = webView.sendKey("KEYCODE_LEFT");
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (event.getAction() != KeyEvent.ACTION_UP)
                    handle = webView.sendKey("KEYCODE_RIGHT");
                break;
            case KeyEvent.KEYCODE_DPAD_CENTER:
                if (event.getAction() != KeyEvent.ACTION_UP)
                    handle = webView.sendKey("KEYCODE_OK");
                break;
            default:
                handle = false;
        }
        // Unhandled keys go to the normal dispatch. Example: a Back press with no history where
        // sendKey returns false is passed to super, which can close the activity.
        return !handle ? super.dispatchKeyEvent(event) : handle;
    }

    @Override
    public void onPostInit() {

    }

    @Override
    public void finish() {
        // Cleared after notifying so the callback fires at most once per open, even if finish runs
        // again.
        if (callback!=null){
            callback.onWebViewClose();
            callback = null;
        }
        super.finish();
    }

    @Override
    protected void onCreate(Bundle intent) {
        super.initActivity("ali_de_bd_webview_activity", intent);
        // A missing or empty URL means there is nothing to show, so the activity closes itself
        // instead of loading.
        if (TextUtils.isEmpty(startUrl)){
            finish();
        }else {
            webView.loadUrl(startUrl);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so readIntent sees the new extras; an empty new URL leaves
        // the current page loaded.
        setIntent(intent);
        readIntent(getIntent());
        if (!TextUtils.isEmpty(startUrl)){
            webView.loadUrl(startUrl);
        }
    }

    @Override
    protected void onResume() {
        if (TextUtils.isEmpty(startUrl)){
            finish();
        }
        super.onResume();
    }
}
