// Stand-in for Tencent X5's WebChromeClient (com.tencent.smtt.sdk.WebChromeClient): setting one on
// com.tencent.smtt.sdk.WebView installs a default android.webkit.WebChromeClient.
package com.tencent.smtt.sdk;

public class WebChromeClient {
}
