/*
 * Warns before a game opens and offers continue and cancel buttons through setupPage. Continuing
 * saves the flag OpenGameGuideHelper reads, closes the popup and then runs onContinue. Cancelling
 * only closes it.
 */
package com.hello.sandbox.ui.guide

import android.content.Context
import android.view.View
import com.hello.miheapp.R
import com.hello.sandbox.calc.frag.ActivityClickListener
import com.hello.sandbox.calc.frag.PopupClickListener
import com.hello.sandbox.ui.setting.setupPage
import com.hello.sandbox.util.SharedPrefUtils
import com.lxj.xpopup.core.BasePopupView

/** Shown before a game first opens in the sandbox; continuing opens it. */
class OpenGameAppGuidePopup(context: Context, private val onContinue: () -> Unit) : BasePopupView(context) {
    override fun getImplLayoutId() = R.layout.settings_page

    override fun onCreate() {
        setupPage(
            "打开游戏", "首次打开游戏需要加载资源，时间可能较长，请耐心等待",
            "继续打开", PopupClickListener(this, 5), "取消", ActivityClickListener(this, 6)
        )
    }

    companion object {
        @JvmStatic
        fun onPrimaryClick(popup: OpenGameAppGuidePopup, view: View) {
            // The flag is saved before onContinue runs, so from then on showOpenGameGuideDlg calls
            // the callback without this popup.
            SharedPrefUtils.saveData(popup.context, OpenGameGuideHelper.KEY_GAME_GUIDE_SHOWN, true)
            popup.dismiss()
            popup.onContinue()
        }

        @JvmStatic
        fun onSecondaryClick(popup: OpenGameAppGuidePopup, view: View) {
            // No flag is saved and onContinue does not run, so the game stays closed and the guide
            // returns next time.
            popup.dismiss()
        }
    }
}
