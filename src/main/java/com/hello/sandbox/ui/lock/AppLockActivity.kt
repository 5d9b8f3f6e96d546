/*
 * Shows a calculator-style lock screen and decides when to let the user through. The screen is
 * either a calculator fragment or an alternate lock fragment. Input that matches the stored
 * four-digit password calls jumpHome, and a reset code asks ClearAppPasswordViewModel for the lock
 * state and then clears the password. When a splash ad is enabled, the ad is shown only once both
 * the ad load has finished and the password has been accepted. The ad-ready and password-ready
 * flags are read and written under the activity's monitor. Closing the ad, or skipping it, leads
 * to onShowNextActivity, which may start the next screen and always finishes this one.
 */
package com.hello.sandbox.ui.lock

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import bubble.BubbleManager
import bubble.BubblePopup

import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.hello.miheapp.R
import com.hello.sandbox.ad.ADHelper
import com.hello.sandbox.ad.AdSplashAct
import com.hello.sandbox.calc.frag.CalcFragment
import com.hello.sandbox.common.util.ClipboardUtil
import com.hello.sandbox.common.util.MetricsUtil
import com.hello.sandbox.common.util.ToastUtil
import com.hello.sandbox.common.util.ViewUtil
import com.hello.sandbox.profile.owner.ui.act.OpenProfileOwnerGuideActivity
import com.hello.sandbox.ui.home.HomeAct
import com.hello.sandbox.ui.setting.OneKeyGlobalFloatWindow
import com.hello.sandbox.user.UserManager
import com.hello.sandbox.util.ChannelHelper
import com.hello.sandbox.util.Log
import com.hello.sandbox.util.SharedPrefUtils
import com.hello.sandbox.util.WorkModeUtil

import guest.GuestAdFilter

import kotlin.properties.Delegates

import top.niunaijun.blackboxa.app.App
import top.niunaijun.blackboxa.app.push.PushMessage

class AppLockActivity : AdSplashAct() {

    companion object {
        /**
         * Intent extra key; when its value is true, onShowNextActivity only finishes this activity
         * and starts nothing.
         */
        const val NO_NEED_JUMP_PARAM = "tag_not_need_jump_to_home"
        /**
         * Despite the key name, the extra carries whether an ad should be shown, and a missing
         * extra counts as true in handleIntent.
         */
        const val NO_SHOW_AD = "tag_not_show_ad"

        /**
         * 复制userid
         */
        const val COPY_USERID = "8888888888"

        /**
         * 清除密码
         */
        const val RESET_PASSWORD = "9999999999"
        /**
         * Reset code for the alternate lock fragment, which only acts on four-character input, so
         * the ten-digit RESET_PASSWORD could not be entered there.
         */
        const val RESET_PASSWORD_XIAO_MI = "9999"

        /**
         * 是否需要展示密码恢复弹框
         */
        const val SHOW_SECRET_TIP = "show_secret_tip"
        /**
         * Preference key counting how often the recovery tip has been shown; checkAndShowSecretTip
         * stops showing it once the count reaches 2.
         */
        const val SHOW_SECRET_TIP_COUNT = "show_secret_tip_count"

        fun start(
            context: Context,
            noNeedJumpHome: Boolean,
            pushMessage: PushMessage? = null,
            showAd: Boolean = true
        ) {
            // The push message is attached only when present, so the pushMessage getter returns
            // null otherwise.
            val intent = Intent(context, AppLockActivity::class.java)
            intent.putExtra(NO_NEED_JUMP_PARAM, noNeedJumpHome)
            intent.putExtra(NO_SHOW_AD, showAd)
            if (pushMessage != null) {
                intent.putExtra("push_handler.push_arg", pushMessage)
            }
            context.startActivity(intent)
        }

        /**
         * Static wrappers let Java code reach the private handlers by passing the activity
         * explicitly.
         */
        @JvmStatic
        fun handleTipClose(activity: AppLockActivity, view: View) = activity.handleTipClose(view)

        @JvmStatic
        fun handlePasswordReset(activity: AppLockActivity, value: Boolean) = activity.handlePasswordReset(value)

        @JvmStatic
        fun handleLockStateChange(activity: AppLockActivity, value: Boolean) = activity.handleLockStateChange(value)
    }

    private var bubble: BubblePopup? = null
    private var showAD = false
    private var adReady = false
    private var passwordReady = false
    private var appPassWord: String? = null
    private var noNeedJumpHome = false
    private var checkTip = true
    /**
     * Both views are set in onCreate, and reading either before that throws IllegalStateException.
     */
    private var adContainer: ViewGroup by Delegates.notNull()
    private var calcFragment: ViewGroup by Delegates.notNull()

    private var clearAppPasswordViewModel: ClearAppPasswordViewModel by Delegates.notNull()

    override fun getSplashViewContainer(): ViewGroup {
        return adContainer
    }

    override fun onSplashAdClose() {
        onShowNextActivity()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        val intent = Intent(Intent.ACTION_MAIN)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        intent.addCategory(Intent.CATEGORY_HOME)
        startActivity(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_app_lock)
        val intent = intent
        handleIntent(intent)
        appPassWord = SharedPrefUtils.getStringData(this, "setting_password")
        calcFragment = findViewById(R.id.calcFragment)
        adContainer = findViewById(R.id.fl_ad_container)
        val iconKey = SharedPrefUtils.getStringDataWithDefaultValue(
            App.instance(),
            "app_icon_key",
            "app_icon_default"
        )
        // The alternate lock fragment is used only when the channel check passes and the stored
        // icon key is still the default; any other case gets the calculator.
        supportFragmentManager.beginTransaction().replace(
            R.id.calcFragment,
            if (ChannelHelper.isXiaomi() && "app_icon_default" == iconKey) {
                getXiaoMiFragment()
            } else {
                calcFragment()
            }
        ).commit()

        // 处理清除密码：密码锁状态为true时可以清除密码
        clearAppPasswordViewModel = ViewModelProvider(this, object : ViewModelProvider.Factory {
            // Builds the view model by reflection, so it needs a public no-argument constructor.
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return modelClass.newInstance()
            }
        })[ClearAppPasswordViewModel::class.java]
        // The reset runs as a chain: getStatus emits a lock state, a true state triggers
        // updateStatus, and a true update result clears the password.
        clearAppPasswordViewModel.lockStateModel.observe(this) {
            handleLockStateChange(it)
        }
        clearAppPasswordViewModel.updateLockStateModel.observe(this) {
            handlePasswordReset(it)
        }

    }

    private fun calcFragment(): Fragment {
        val fragment = CalcFragment.newInstance()
        fragment.setCalcResultChangeListener { handleCalcInput(it) }
        return fragment
    }

    /**
     * 处理密码输入
     */
    private fun handleCalcInput(calcResult: String) {
        // The password match is checked first, so a stored password equal to a special code would
        // unlock rather than trigger that code.
        if (isPasswordEqual(calcResult)) {
            jumpHome()
        } else if (RESET_PASSWORD == calcResult) {
            clearAppPasswordViewModel.getStatus()
        } else if (COPY_USERID == calcResult) {
            ClipboardUtil.copy("userid:${UserManager.getInstance().guestId}")
            ToastUtil.message("userid复制成功，请联系客服：support_example")
        }
    }

    private fun isPasswordEqual(input: String): Boolean {
        // Requires exactly four characters, so a null stored password or any input longer than
        // four (such as the ten-digit codes) never matches; with "1234" stored, only "1234"
        // returns true.
        return input.length == 4 && appPassWord == input
    }

    private fun getXiaoMiFragment(): Fragment {
        val frag = XiaoMiLockFrag()
        frag.setListener { value -> handleXiaoMiInput(frag, value) }
        return frag
    }

    /**
     * 处理小米锁屏
     */
    private fun handleXiaoMiInput(frag: XiaoMiLockFrag, value: String?) {
        // Empty or null input is ignored. Input shorter than four characters that does not match
        // does nothing, which lets the user keep typing.
        if (!TextUtils.isEmpty(value)) {
            if (isPasswordEqual(value!!)) {
                val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                val decorView = window.peekDecorView()
                if (null != decorView) {
                    imm.hideSoftInputFromWindow(
                        decorView.windowToken, 0
                    )
                }
                jumpHome()
            } else {
                // A full four-character entry that is wrong clears the field. The wrong-password
                // toast is also shown when the entry is the reset code.
                if (value.length == 4) {
                    ToastUtil.message("密码错误，请重新输入")
                    //输入四位数字的情况这里应该清除已经输入得数字
                    frag.clearInputTxt()
                    if (RESET_PASSWORD_XIAO_MI == value) {
                        clearAppPasswordViewModel.getStatus()
                    }
                }
            }
        }
    }

    private fun handlePasswordReset(it: Boolean) {
        if (it) {
            // Hiding the keyboard is best effort; any throwable is swallowed so the password is
            // still cleared.
            try {
                val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                val decorView = window.peekDecorView()
                if (null != decorView) {
                    imm.hideSoftInputFromWindow(
                        decorView.windowToken, 0
                    )
                }
            } catch (ignore: Throwable) {
            }
            // The password is removed before moving on, so the next launch has no stored password,
            // and isPasswordEqual fails until a new one is saved.
            SharedPrefUtils.clearKey(this, "setting_password")
            jumpHome()
            ToastUtil.message("密码清除成功")
        }
    }

    private fun handleLockStateChange(it: Boolean) {
        if (it) {
            clearAppPasswordViewModel.updateStatus()
        }
    }

    /**
     * 进入首页或者下一个页面
     */
    private fun jumpHome() {
        // With ads on, the lock UI is hidden and the ad container shown, but the ad itself waits
        // for showSplashAD's readiness check.
        if (showAD) {
            adContainer.visibility = View.VISIBLE
            calcFragment.visibility = View.GONE
            val tip = bubble

            if (tip != null) {
                val popup = tip.popupWindow

                if (popup != null) {
                    if (popup.isShowing()) {
                        popup.dismiss()
                    }
                }
            }

            // Marks the password side as ready under the same lock used by the ad callbacks, so a
            // load result arriving concurrently sees a consistent pair of flags.
            synchronized(this) {
                passwordReady = true
            }
            showSplashAD()
        } else {
            onShowNextActivity()
        }
    }

    //进入下一页
    private fun onShowNextActivity() {
        if (!noNeedJumpHome) {
            // Goes to the guide screen only outside base mode when the pro mode is available;
            // otherwise it goes to the home screen, passing along any push message.
            if (!WorkModeUtil.isBaseMode(this) && WorkModeUtil.canOpenProMode()) {
                OpenProfileOwnerGuideActivity.start(this, false, false, true, pushMessage)
            } else {
                HomeAct.start(this, false, false, pushMessage)
            }
            OneKeyGlobalFloatWindow.showAppFloat(this)
        }
        // Runs in both branches, so this activity is always removed, even when no next screen is
        // started.
        finish()
    }

    //检查是否有必要展示密码恢复tip
    private fun checkAndShowSecretTip() {
        // The count is persisted, so across activity instances the tip appears at most twice: a
        // stored 0 shows it and saves 1, a stored 1 shows it and saves 2, and a stored 2 skips it.
        val showCount = SharedPrefUtils.getIntData(this, SHOW_SECRET_TIP_COUNT)
        if (showCount < 2) {
            val contentView = LayoutInflater.from(this).inflate(R.layout.calculator_tip, null)
            contentView.findViewById<TextView>(R.id.tv_title).text = "为严格保护数据隐私，忘记密码无法找回"

            val builder = BubblePopup.Builder(this, contentView)
            // Width -2 is the platform's wrap-content value; the height is fixed at 52dp.
            builder.layoutParams = FrameLayout.LayoutParams(-2, MetricsUtil.dp(52f))
            // The bubble neither cancels nor auto-dismisses, so it stays until the close icon is
            // tapped or jumpHome dismisses it.
            builder.cancelable = false
            builder.autoDismiss = false
            val bubble = BubblePopup(builder)
            this.bubble = bubble
            ViewUtil.singleClickListener(contentView.findViewById(R.id.img_close)) {
                handleTipClose(it)
            }
            BubbleManager.Holder.INSTANCE.show(bubble, false)

            val newCount = showCount + 1
            SharedPrefUtils.saveData(this, SHOW_SECRET_TIP_COUNT, newCount)
        }
    }

    private fun handleTipClose(view: View) {
        val tip = bubble
        if (tip != null) {
            val popup = tip.popupWindow
            if (popup != null) {
                if (popup.isShowing()) {
                    popup.dismiss()
                }
            }
        }
    }

    /**
     * Read from the activity's intent on each access; null when the extra was never added.
     */
    private val pushMessage: PushMessage?
        get() = intent.getParcelableExtra("push_handler.push_arg")

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // The checkTip flag limits the tip check to the first window-focus gain of this instance;
        // later focus changes skip it.
        if (checkTip) {
            checkAndShowSecretTip()
            checkTip = false
        }
    }

    /**
     * A new intent re-reads the extras and may start another ad load.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null) {
            noNeedJumpHome = false
            handleIntent(intent)
        }
    }

    private fun handleIntent(intent: Intent) {
        noNeedJumpHome = intent.getBooleanExtra(NO_NEED_JUMP_PARAM, false)
        showAD = intent.getBooleanExtra(NO_SHOW_AD, true)
        Log.d("AdSplashHelper", "need show ad $showAD ,start load splash ad")
        // The extra is logged before filtering. An ad-free guest, or a false extra, disables ads;
        // otherwise both the channel and the splash slot must be enabled.
        showAD = if (!showAD || GuestAdFilter.isAdFree(UserManager.getInstance().guestId)) {
            false
        } else {
            ADHelper.enableAdForChannel() && ADHelper.adSlotEnable(
                "YOUR_SPLASH_AD_SLOT_ID",
                "ad_slot_tag_splash"
            )
        }
        if (showAD) {
            loadSplashAd()
        }
    }

    override fun onSplashLoadSuccess(ad: CSJSplashAd?) {
        super.onSplashLoadSuccess(ad)
        // A successful load marks the ad as ready and then tries to show it, which succeeds only
        // if the password has already been accepted.
        synchronized(this) { adReady = true }
        showSplashAD()
    }

    override fun onSplashLoadFail(error: CSJAdError?) {
        synchronized(this) {
            // A failed load still counts as finished. If the password was already accepted, the
            // user moves on at once; otherwise the later jumpHome continues the flow.
            adReady = true
            if (passwordReady) {
                onShowNextActivity()
            }
        }
    }

    override fun showSplashAD() {
        synchronized(this) {
            // Whichever of the load callback and jumpHome arrives second triggers the base
            // display; the first call does nothing.
            if (adReady && passwordReady) {
                super.showSplashAD()
            }
        }
    }
}
