// Stand-in for Tencent X5's WebViewClient (com.tencent.smtt.sdk.WebViewClient); com.tencent.smtt.sdk.WebView
// hands its calls on from an android.webkit.WebViewClient.
package com.tencent.smtt.sdk;

public class WebViewClient {
    /** False: the WebView loads the URL itself. */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }
}
