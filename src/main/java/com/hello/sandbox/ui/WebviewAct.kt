/*
 * start packs the URL and title into extras that onCreate reads. The title text doubles as a back
 * button, and back presses step through the page history before closing the screen.
 */
package com.hello.sandbox.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import com.hello.miheapp.R
import com.hello.sandbox.ui.base.BaseAct

/** Shows one of the app's web pages, with JsBridge as the page's "JsBridge" JavaScript interface. */
class WebviewAct : BaseAct() {
    companion object {
        private const val PARAM_URL = "param_url"
        private const val PARAM_TITLE = "param_title"

        /**
         * JvmOverloads gives Java callers a three-argument form with fromProfileOwner set to
         * false. FLAG_ACTIVITY_NEW_TASK is added only when it is true.
         */
        @JvmStatic
        @JvmOverloads
        fun start(context: Context, url: String, title: String, fromProfileOwner: Boolean = false) {
            val intent = Intent(context, WebviewAct::class.java)
                .putExtra(PARAM_URL, url)
                .putExtra(PARAM_TITLE, title)
            if (fromProfileOwner) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_webview)
        findViewById<TextView>(R.id.tv_webview_title).text = intent.getStringExtra(PARAM_TITLE)
        findViewById<TextView>(R.id.tv_webview_title).setOnClickListener { onBackPressed() }
        val webView = findViewById<WebView>(R.id.web_view)
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.webViewClient = WebViewClient()
        // The interface is added before loadUrl, so it is available on the first page load.
        webView.addJavascriptInterface(JsBridge(this, webView), "JsBridge")
        // A missing URL extra loads the empty string.
        webView.loadUrl(intent.getStringExtra(PARAM_URL) ?: "")
    }

    override fun onBackPressed() {
        val webView = findViewById<WebView>(R.id.web_view)
        if (webView.canGoBack()) webView.goBack() else super.onBackPressed()
    }
}
