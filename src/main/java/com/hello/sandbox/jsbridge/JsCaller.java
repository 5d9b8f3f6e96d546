/*
 * Binds one Activity and one WebView to a CoreNative2JsCaller and forwards each call to the
 * matching method, passing that WebView. Every call method first checks isActInvalid and returns
 * without doing anything while the Activity is finishing, so no script is sent to a page being
 * torn down.
 */
package com.hello.sandbox.jsbridge;

import android.app.Activity;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import functions.Callback;

public class JsCaller implements JsCallerInterface{

    private final Activity act;
    private final WebView webView;
    /**
     * Created once per JsCaller; CoreNative2JsCaller has no fields of its own.
     */
    private final CoreNative2JsCaller jsCaller = new CoreNative2JsCaller();

    public JsCaller(@NonNull Activity act, @NonNull WebView webView) {
        this.act = act;
        this.webView = webView;
    }

    @Override
    public void callJs(String functionName) {
        if (isActInvalid()) return;
        jsCaller.callJs(webView, functionName);
    }

    public void callJsFromUrl(String url) {
        if (isActInvalid()) return;
        jsCaller.callJsFromUrl(webView, url);
    }

    /**
     * The callback receives the function's JSON-encoded result. If the Activity is finishing, the
     * callback is never called.
     */
    public void callJsWithCallbackX(String functionName, Callback<String> callback) {
        if (isActInvalid()) return;
        jsCaller.callJsWithCallbackX(webView, functionName, callback);
    }

    @Override
    public void callJsWithParams(String functionName, String... parms) {
        if (isActInvalid()) return;
        jsCaller.callJsWithParams(webView, functionName, parms);
    }

    public void callJsWithParamsAndCallbackX(String functionName, Callback<String> callback, String... parms) {
        if (isActInvalid()) return;
        jsCaller.callJsWithParamsAndCallbackX(webView, functionName, callback, parms);
    }

    public void callJsWithParamsX(String functionName, String... parms) {
        if (isActInvalid()) return;
        jsCaller.callJsWithParamsX(webView, functionName, parms);
    }

    public void callJsX(String functionName) {
        if (isActInvalid()) return;
        jsCaller.callJsX(webView, functionName);
    }

    @Override
    public boolean isActInvalid() {
        // Returns Activity.isFinishing, so the guard applies as soon as finish has been requested,
        // not only after the Activity is destroyed.
        return act.isFinishing();
    }
}
