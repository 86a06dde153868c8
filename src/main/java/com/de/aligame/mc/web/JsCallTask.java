/*
 * Captures a web view, a function name and its arguments at construction, so that a later run()
 * forwards them unchanged to invokeJs.
 */
package com.de.aligame.mc.web;

/**
 * js调用任务
 */
class JsCallTask implements Runnable {
    final JsBridgeWebview webView;
    final String functionName;
    final String[] args;

    JsCallTask(JsBridgeWebview webView, String functionName, String[] args){
        this.webView = webView;
        this.functionName = functionName;
        this.args = args;
    }

    @Override
    public void run() {
        webView.invokeJs(functionName, args);
    }
}
