/*
 * Hosts an H5 game center in a WebView activity and handles the sign-in and analytics around it.
 * `startGameCenter` resolves an open id, builds a signed entry URL, enables and launches this
 * activity, and then registers a game user id on a background thread; that id is kept in stable
 * preferences and reported by the click event. Inside the activity, the WebView client sends
 * payment schemes to external apps and opens recognised game pages in a second, title-less
 * instance. Those pages are loaded with a Referer header. `gameCenterEnable` reads the JSON config
 * that `savaGameCenterConfig` writes to preferences.
 */
package com.hello.sandbox.ui

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.hello.miheapp.R
import com.hello.sandbox.Constant
import com.hello.sandbox.autotracker.SensorsAnalyticsSdkHelper
import com.hello.sandbox.common.util.ToastUtil
import com.hello.sandbox.common.util.ViewUtil
import com.hello.sandbox.network.HttpUtil
import com.hello.sandbox.network.gson.GsonUtils
import com.hello.sandbox.ui.base.BaseAct
import com.hello.sandbox.ui.home.GameCenterConfig
import com.hello.sandbox.user.UserManager
import com.hello.sandbox.util.ChannelHelper
import com.hello.sandbox.util.Log
import com.hello.sandbox.util.Network
import com.hello.sandbox.util.OaidHelper
import com.hello.sandbox.util.SharedPrefUtils
import com.hello.sandbox.utils.Md5Utils
import com.huawei.agconnect.remoteconfig.AGConnectConfig
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import java.net.URLEncoder
import java.util.regex.Pattern
import org.json.JSONObject
import top.niunaijun.blackboxa.app.App

class GameCenterAct : BaseAct() {

    companion object {
        private const val PARAM_URL = "param_url"
        private const val PARAM_TITLE = "param_title"

        /**
         * Both keys live in stable preferences and are read and written only through
         * `getStableStringData` and `saveStableData`.
         */
        private const val LAST_LOGIN_OPEN_ID = "last_login_open_id_v1"
        private const val LAST_LOGIN_GAME_USER_ID = "last_login_game_user_id_v1"

        private val avatarUrl =
            "https://cdn.example/images/avatar.png"

        /**
         * Parses the stored config; malformed JSON throws out of this method. The exclusion set
         * starts as {"1.0.36"}. A channel-specific array replaces that default, and the result is
         * false when `enable` is false or the set still holds "1.0.36". For example, an empty
         * config or {"enable":true} returns false, while an array ["1.0.40"] returns true.
         */
        fun gameCenterEnable(): Boolean {
            val gameCenterConfig = SharedPrefUtils.getStringDataWithDefaultValue(
                App.getContext(),
                "game_center_config",
                ""
            )
            var enable = true
            val excludeVersions = mutableSetOf<String>()
            excludeVersions.add("1.0.36")
            if (!gameCenterConfig.isNullOrEmpty()) {
                val jsonObject = JSONObject(gameCenterConfig)
                enable = jsonObject.optBoolean("enable", true)
                val array =
                    jsonObject.optJSONArray("exclude_version_" + ChannelHelper.getChannel())
                if (array != null) {
                    excludeVersions.remove("1.0.36")
                    for (i in 0 until array.length()) {
                        val version = array.getString(i)
                        version?.also {
                            excludeVersions.add(it)
                        }
                    }
                }
            }
            if (enable == false) {
                return false
            }
            if (excludeVersions.contains("1.0.36")) {
                return false
            }
            return true
        }

        /**
         * A null option deletes the key, so `gameCenterEnable` falls back to its built-in
         * defaults.
         */
        fun savaGameCenterConfig(option: GameCenterConfig?) {
            if (option == null) {
                SharedPrefUtils.clearKey(App.getContext(), "game_center_config")
                return
            }
            val json = GsonUtils.toJson(option)
            SharedPrefUtils.saveData(
                App.getContext(),
                "game_center_config",
                json
            )
        }

        /**
         * Calling `getOpenId` here also persists the resolved open id. `game_user_id` stays empty
         * until `initGameId` has stored one.
         */
        fun getGameUserInfo(): JSONObject {
            val gameId = SharedPrefUtils.getStableStringData(
                App.getContext(),
                LAST_LOGIN_GAME_USER_ID
            )
            val obj = JSONObject()
            obj.put("game_user_id", gameId)
            obj.put("game_open_id", getOpenId())
            obj.put("game_oaid", OaidHelper.oaid)
            return obj
        }

        /**
         * Builds the signed query shared by the entry URL and the auth request. `time` is in whole
         * seconds, and `nick` repeats the open id.
         */
        private fun initSignInfo(openId: String): String {
            val time = System.currentTimeMillis() / 1000
            val signKey = "YOUR_SIGN_KEY"
            // The signature covers the raw, unencoded values with the key appended directly after
            // the phone field, with no separator.
            val signOriginString =
                "channel=YOUR_CHANNEL_ID&openid=$openId&time=$time&nick=$openId&avatar=$avatarUrl&sex=0&phone=12345678901${signKey}"
            val md5 = Md5Utils.md5(signOriginString)
            val sign = md5.lowercase()
            // The transmitted query URL-encodes `openid`, `nick` and `avatar`, yet keeps the same
            // field order as the signed string, then appends the lowercase hex signature.
            val baseInfo =
                "channel=YOUR_CHANNEL_ID&openid=${URLEncoder.encode(openId)}&time=$time&nick=${
                    URLEncoder.encode(
                        openId
                    )
                }&avatar=${URLEncoder.encode(avatarUrl)}&sex=0&phone=12345678901"
            return baseInfo + "&sign=${sign}"
        }

        /**
         * Appends the signed query and a `game_center_sdw_simple` value from remote config to a
         * fixed set of display flags.
         */
        private fun initGameUrl(openId: String): String {
            return "https://www.shandw.com/auth/?${initSignInfo(openId)}&sdw_simple=${
                AGConnectConfig.getInstance().getValueAsLong("game_center_sdw_simple").toLong()
            }&sdw_ld=1&sdw_kf=1&sdw_dl=1&sdw_bt=1&sdw_sy=1"
        }

        private fun initGameId(openId: String) {
            // Runs the network call off the caller's thread. The click event is reported only when
            // a game user id already exists or has just been stored.
            Thread {
                val gameUserId = SharedPrefUtils.getStableStringData(
                    App.getContext(),
                    LAST_LOGIN_GAME_USER_ID
                )
                // Already logged in to the game center: only report the click
                if (!gameUserId.isNullOrEmpty()) {
                    trackGameCenterClickEvent()
                    return@Thread
                }
                val client = Network.getOkHttpClient()
                // The auth base URL is concatenated with the query as is, so it must already end
                // with its own separator.
                val sb = StringBuilder(Constant.URL_GAME_AUTH)
                sb.append(initSignInfo(openId))
                val response = HttpUtil.get(client, sb.toString(), null)
                Log.d("GameCenterAct", response)
                if (response.isNotEmpty()) {
                    // Responses that aren't JSON, whose `result` is not 1, or that have an empty
                    // `id` are dropped silently, and then no click event is sent.
                    runCatching {
                        val json = JSONObject(response)
                        if (json.optInt("result", 0) == 1) {
                            val id = json.optString("id", "")
                            if (id.isNotEmpty()) {
                                SharedPrefUtils.saveStableData(
                                    App.getContext(),
                                    LAST_LOGIN_GAME_USER_ID,
                                    id
                                )
                                trackGameCenterClickEvent()
                            }
                        }
                    }
                }
            }.start()

        }

        private fun trackGameCenterClickEvent() {
            SensorsAnalyticsSdkHelper.getInstance()
                .trackMC("e_button_h5game_module_click", getGameUserInfo())
        }

        /**
         * Resolves the open id in order: the stored value, then the OAID, then the guest id.
         */
        private fun getOpenId(): String {
            var openId = SharedPrefUtils.getStableStringData(
                App.getContext(),
                LAST_LOGIN_OPEN_ID
            )
            if (TextUtils.isEmpty(openId)) {
                openId = OaidHelper.oaid
            }
            // The all-zero OAID form is cleared so that the guest-id fallback applies.
            if (openId == "00000000-0000-0000-0000-000000000000") {
                openId = ""
            }
            if (TextUtils.isEmpty(openId)) {
                openId = UserManager.getInstance().getGuestId()
            }
            // Saving each time means the first id resolved keeps being returned on later calls,
            // even if the OAID becomes available afterwards.
            SharedPrefUtils.saveStableData(
                App.getContext(),
                LAST_LOGIN_OPEN_ID,
                openId
            )
            return openId
        }

        /**
         * The URL is built before launch. The login in `initGameId` runs afterwards in the
         * background, so the page can open before a game user id exists.
         */
        fun startGameCenter(mContext: Context) {
            val openId = getOpenId()
            val url = initGameUrl(openId)
            val intent: Intent = Intent(mContext, GameCenterAct::class.java)
            intent.putExtra(PARAM_URL, url)
            val pm: PackageManager = mContext.getPackageManager()
            // `component` is non-null because the intent names an explicit class. Enabling the
            // component here lets the launch work even if the component was disabled.
            pm.setComponentEnabledSetting(
                intent.component!!,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP
            )
            mContext.startActivity(intent)
            //执行登陆动作
            initGameId(openId)
        }

        /**
         * Opens another instance of this activity with the navigation bar hidden, which also makes
         * `onCreate` load the URL with the Referer header.
         */
        private fun startGame(mContext: Context, url: String) {
            val intent: Intent = Intent(mContext, GameCenterAct::class.java)
            intent.putExtra(PARAM_URL, url)
            intent.putExtra(PARAM_TITLE, false)
            mContext.startActivity(intent)
        }
    }

    /**
     * Resolved on first access, which must come after `setContentView` in `onCreate`.
     */
    private val mWebView by lazy {
        findViewById<WebView>(R.id.webview)
    }

    private val webViewClient: WebViewClient = object : WebViewClient() {
        // Payment schemes go to an external app and game URLs open a new instance. Any other https
        // URL reloads in this view with the Referer header, and every remaining scheme uses
        // default handling.
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            Log.d("TAG.url=", url)
            // Lowercasing the literals leaves the match case-sensitive on the URL itself.
            if (url.startsWith("weixin".lowercase()) || url.startsWith("alipay".lowercase())) {
                ToastUtil.alert("唤起支付中...")
                val context: Context = this@GameCenterAct
                runCatching {
                    val intent = Intent()
                    intent.action = "android.intent.action.VIEW"
                    intent.data = Uri.parse(url)
                    context.startActivity(intent)
                }.onFailure { ToastUtil.alert("唤起支付失败") }
                return true
            } else if (url.startsWith("https")) {
                if (isStartGameUrl(url)) {
                    startGame(this@GameCenterAct, url)
                    return true
                }
                view.loadUrl(url, mapOf(Pair("Referer", "http://www.shandw.com")))
                return true
            }
            return super.shouldOverrideUrlLoading(view, url)
        }
    }

    /**
     * Accepts two forms. "…/m/game/?gid=12" is true, "…/m/game/?" without a `gid` is false, and
     * "…/mi/game/467.html?x=1" matches the pattern.
     */
    private fun isStartGameUrl(url: String): Boolean {
        var result = false
        if (url.startsWith("https://www.shandw.com/m/game/?")) {
            val uri = Uri.parse(url)
            val gid = runCatching { uri.getQueryParameter("gid") }.getOrNull()
            result = !gid.isNullOrEmpty()
        } else {
            //https://www.shandw.com/mi/game/467.html?
            val p = Pattern.compile("https://www\\.shandw\\.com/mi/game/(\\d+)\\.html\\?")
            val matcher = p.matcher(url)
            // `find` matches anywhere in the string, not only at its start.
            result = matcher.find()
        }
        return result
    }

    /**
     * Walks back through the WebView history before leaving the activity.
     */
    override fun onBackPressed() {
        if (mWebView?.canGoBack() == true) {
            mWebView?.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_game_webview)

        val url = intent.getStringExtra(PARAM_URL)
        // The flag defaults to true, so only `startGame` launches hide the bar.
        val showTitle = intent.getBooleanExtra(PARAM_TITLE, true)
        if (!showTitle) {
            findViewById<View>(R.id.vnNavigationbar).visibility = View.GONE
        } else {
            ViewUtil.singleClickListener(findViewById<View>(R.id.vnNavigationbar)) {
                if (mWebView?.canGoBack() == true) {
                    mWebView?.goBack()
                } else {
                    finish()
                }
            }
        }

        val wSet: WebSettings = mWebView.settings
        wSet.setAllowFileAccess(false)

        wSet.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
        wSet.setSupportZoom(true)
        wSet.builtInZoomControls = true
        wSet.useWideViewPort = true
        wSet.setSupportMultipleWindows(false)

        wSet.setAppCacheEnabled(true)
        wSet.databaseEnabled = true
        wSet.domStorageEnabled = true

        wSet.javaScriptEnabled = true
        wSet.pluginState = WebSettings.PluginState.ON
        wSet.setGeolocationEnabled(true)
        wSet.setCacheMode(WebSettings.LOAD_DEFAULT)

        // The cache, database and geolocation stores are placed in app-private directories.
        wSet.setAppCacheMaxSize(Long.MAX_VALUE)
        val appCachePath: String = getDir("appcache", Context.MODE_PRIVATE).getPath()
        wSet.setAppCachePath(appCachePath)
        wSet.setDatabasePath(getDir("databases", Context.MODE_PRIVATE).getPath())
        wSet.setGeolocationDatabasePath(getDir("geolocation", Context.MODE_PRIVATE).getPath())
        // This later assignment is the plugin state in effect.
        wSet.pluginState = WebSettings.PluginState.ON_DEMAND

        mWebView.setWebChromeClient(WebChromeClient())
        mWebView.setWebViewClient(webViewClient)

        // Game pages get the same Referer header that the client adds on in-page navigation.
        if (!showTitle) {
            mWebView.loadUrl(url, mapOf(Pair("Referer", "http://www.shandw.com")))
        } else {
            mWebView.loadUrl(url)
        }
    }
}
