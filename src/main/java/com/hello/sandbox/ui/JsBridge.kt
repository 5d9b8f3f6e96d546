/*
 * Exposes methods that page JavaScript can call through Android's `@JavascriptInterface`.
 * Arguments arrive as JSON strings: one method opens an external link and reports the outcome
 * through `JsCaller`, another forwards analytics events, and the rest open app screens. Android
 * runs these methods on a WebView background thread rather than the main thread.
 */
package com.hello.sandbox.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.hello.sandbox.Constant
import com.hello.sandbox.autotracker.SensorsAnalyticsSdkHelper
import com.hello.sandbox.jsbridge.JsCaller
import com.hello.sandbox.profile.owner.ui.act.OpenProfileOwnerGuideActivity
import org.json.JSONObject

class JsBridge constructor(
    var act: Activity,
    var webview: WebView,
    var jsCaller: JsCaller = JsCaller(act, webview),
) {
    /**
     * Expects {"url": …, "callback": …}. A missing url, unparsable JSON or a failed launch calls
     * the callback with "error", and nothing is reported when `callback` is absent.
     */
    @JavascriptInterface
    fun jumpBrowser(content: String) {
        var callbackMethod: String = ""
        try {
            val intent = Intent()
            intent.action = "android.intent.action.VIEW"
            val obj = JSONObject(content)
            // Read before the url, so JSON without a url still calls back "error"
            callbackMethod = obj.optString("callback")
            val url: String = obj.getString("url")
            // An empty url skips the launch but still reports "success".
            if (!TextUtils.isEmpty(url)) {
                val uri = Uri.parse(url)
                intent.data = uri
                act.startActivity(intent)
            }
            if (!TextUtils.isEmpty(callbackMethod)) {
                jsCaller.callJsWithParams(callbackMethod, "success")
            }
        } catch (e: Exception) {
            if (!TextUtils.isEmpty(callbackMethod)) {
                jsCaller.callJsWithParams(callbackMethod, "error")
            }
        }
    }

    /**
     * Expects `type`, `eid` and `extras`. An unknown `type` is ignored.
     */
    @JavascriptInterface
    fun track(content: String) {
        runCatching {
            val obj = JSONObject(content)
            val uiScene = obj.optString("type")
            val bundleId = obj.optString("eid")
            // A missing or non-JSON `extras` makes the `JSONObject` constructor throw, and
            // `runCatching` swallows that, so no event is sent.
            val metaObject = obj.optString("extras")
            when (uiScene) {
                "PV" -> {
                    SensorsAnalyticsSdkHelper.getInstance().trackPV(bundleId, JSONObject(metaObject))
                }

                "MV" -> {
                    SensorsAnalyticsSdkHelper.getInstance().trackMV(bundleId, JSONObject(metaObject))
                }

                "MC" -> {
                    SensorsAnalyticsSdkHelper.getInstance().trackMC(bundleId, JSONObject(metaObject))
                }
            }
        }
    }

    /**
     * Opens the feedback page in `WebviewAct` with a fixed title.
     */
    @JavascriptInterface
    fun jumpCustomerServicePage() {
        WebviewAct.start(act, Constant.URL_APP_FEEDBACK, "联系客服")
    }

    @JavascriptInterface
    fun jumpSwitchModePage() {
        OpenProfileOwnerGuideActivity.start(act, fromSettings = false, isSwitchVersion = true)
    }

}
