package com.de.aligame.mc.web;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.taobao.api.internal.util.LogUtil;

/**
 * A WebView joined to its page's JavaScript both ways: the page calls the SDK through
 * WebJsInterface (window.alitv), the SDK calls page functions by name, and the remote's keys
 * go to the page's onKeyDown.
 */
public class JsBridgeWebview extends WebView {

    public interface WebClientListener {
        void onClose();

        void onError(String message);

        void onExit();
    }

    static final String JS_NAME = "alitv";

    /**
     * Bound to the main looper because WebView methods must run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private WebClientListener listener;

    public JsBridgeWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        // Any page loaded in this view can reach this object, since JavaScript is enabled just
        // above.
        addJavascriptInterface(new WebJsInterface(context, this), JS_NAME);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (listener != null) {
                    // The message is the error code, the description and the URL, joined by single
                    // spaces.
                    listener.onError(errorCode + " " + description + " " + failingUrl);
                }
            }
        });
    }

    public void setWebClientCallback(WebClientListener listener) {
        this.listener = listener;
    }

    /** Calls the page function with the arguments as string literals. */
    public void invokeJs(String functionName, String[] args) {
        // For example, invokeJs("f", {"a'b", null}) runs f('a\'b',''). A null array gives f().
        StringBuilder js = new StringBuilder(functionName).append('(');
        for (int i = 0; args != null && i < args.length; i++) {
            if (i > 0) {
                js.append(',');
            }
            // Backslashes are escaped before quotes; done the other way round, the backslash added
            // for each quote would be doubled.
            js.append('\'').append(args[i] == null ? "" : args[i].replace("\\", "\\\\").replace("'", "\\'")).append('\'');
        }
        js.append(')');
        LogUtil.info("webclient", "call js " + js);
        // invokeJs does not switch threads, so call it on the main thread; use callJs from other
        // threads.
        evaluateJavascript(js.toString(), null);
    }

    /** Calls the page function on the main thread (the page's calls arrive on another thread). */
    public void callJs(String functionName, String... args) {
        handler.post(new JsCallTask(this, functionName, args));
    }

    /** The page asked to be closed. */
    public void close() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    // onClose always runs before onExit. Nothing happens when no listener is set.
                    listener.onClose();
                    listener.onExit();
                }
            }
        });
    }

    /** Hands a remote key to the page; the page handles every key. */
    public boolean sendKey(String keyName) {
        // This runs on the caller's thread, so sendKey must be called on the main thread. It
        // returns true for every key, so no key falls through to the host.
        invokeJs("onKeyDown", new String[] {keyName});
        return true;
    }
}
