package com.hello.sandbox.ui.splash

import android.view.View
import com.hello.miheapp.R
import com.hello.sandbox.Constant
import com.hello.sandbox.profile.owner.ui.act.ViewClickListener
import com.hello.sandbox.ui.WebviewAct
import com.hello.sandbox.ui.about.AboutAct
import com.hello.sandbox.ui.setting.setupPage
import com.hello.sandbox.util.SharedPrefUtils
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.PopupInfo

/** The privacy policy on first run: agreeing saves it and moves on; the text opens the policy page. */
class PrivacyPolicyPopup(val host: FakeHomeAct) : BasePopupView(host) {
    init {
        // Only the buttons close it: not back, not a tap outside.
        popupInfo = PopupInfo().apply { isDismissOnBackPressed = false; isDismissOnTouchOutside = false }
    }

    override fun getImplLayoutId() = R.layout.settings_page

    override fun onCreate() {
        val click = ViewClickListener(this, 10)
        setupPage(
            "用户协议与隐私政策", "请您阅读并同意《用户协议》与《隐私政策》后开始使用（点击此处查看）",
            "同意", click, "不同意", click
        )
        findViewById<View>(R.id.tv_settings_content).setOnClickListener(click)
    }

    companion object {
        const val KEY_PRIVACY_AGREED = "privacy_policy_agreed"

        @JvmStatic
        fun onPolicyClick(popup: PrivacyPolicyPopup, view: View) {
            val host = popup.host
            when (view.id) {
                R.id.btn_settings_primary -> {
                    SharedPrefUtils.saveData(host, KEY_PRIVACY_AGREED, true)
                    popup.dismiss()
                    host.privacyShowing = false
                    host.route()
                }
                R.id.btn_settings_secondary -> host.finish()
                else -> WebviewAct.start(host, Constant.BASE_URL + AboutAct.PRIVACY_PAGE, "隐私政策")
            }
        }
    }
}
