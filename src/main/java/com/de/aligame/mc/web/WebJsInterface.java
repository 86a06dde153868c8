/*
 * Exposes methods to page JavaScript through Android's @JavascriptInterface, so the loaded page
 * can start a login, fetch the SDK token, show toasts and close its own view. The token is not
 * returned directly; it is pushed back by calling the page's setToken function. Each pvp* method
 * first closes the web view through closeWebview and then reports the page's choice to
 * McPvpManager, so the game reacts only after the page is gone.
 */
package com.de.aligame.mc.web;

import galritix.LoginManager;
import galritix.SdkConfig;
import galritix.UiHelper;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.de.aligame.mc.pvp.McPvpManager;

public class WebJsInterface {
    /**
     * May be null; each method that touches it checks first and otherwise does nothing.
     */
    private JsBridgeWebview webView;

    public WebJsInterface(Context ctx, JsBridgeWebview webView){
        this.webView = webView;
    }


    @JavascriptInterface
    public void login(){
        LoginManager.getInstance().login(200);
    }

    @JavascriptInterface
    public void getToken(){
        if (webView != null){
            webView.callJs("setToken", SdkConfig.getInstance().getToken());
        }
    }

    @JavascriptInterface
    public void closeWebview(){
        if (webView != null){
            webView.close();
        }
    }

    @JavascriptInterface
    public void showToast(String msg){
        UiHelper.showToast(msg);
    }

    /**
     * The winner id and countdown are passed through as strings, without parsing.
     */
    @JavascriptInterface
    public void pvpWinnerAction(String winnerId, String countdown){
        closeWebview();
        McPvpManager.getInstance().onWebWinnerAction(winnerId, countdown);
    }

    @JavascriptInterface
    public void pvpExit(){
        closeWebview();
        McPvpManager.getInstance().onWebExit();
    }

    @JavascriptInterface
    public void pvpRestart(){
        closeWebview();
        McPvpManager.getInstance().onWebRestart();
    }

    @JavascriptInterface
    public void pvpPlayer1Start(){
        closeWebview();
        McPvpManager.getInstance().onWebPlayer1Start();
    }

    @JavascriptInterface
    public void pvpPlayer2Start(){
        closeWebview();
        McPvpManager.getInstance().onWebPlayer2Start();
    }
}
