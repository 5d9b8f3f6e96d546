/*
 * Invites the user into pro mode and names the app when appName is set. Accepting closes the
 * popup, runs the optional openFromSwitchHome and opens SwitchProModeStepGuidePopup, passing
 * onOpen on. Declining closes it, and for type 2 it also sends the task back.
 */
package com.hello.sandbox.ui.guide

import android.app.Activity
import android.content.Context
import android.view.View
import com.hello.miheapp.R
import com.hello.sandbox.calc.frag.ActivityClickListener
import com.hello.sandbox.calc.frag.PopupClickListener
import com.hello.sandbox.ui.setting.setupPage
import com.hello.sandbox.view.showPopup
import com.lxj.xpopup.core.BasePopupView

/** Invites to the pro mode; accepting runs [openFromSwitchHome] and goes on to the step guide. */
class SwitchProModeGuidePopup(
    context: Context,
    private val type: Int,
    private val appName: String,
    private val openFromSwitchHome: Runnable?,
    private val onOpen: () -> Unit
) : BasePopupView(context) {
    override fun getImplLayoutId() = R.layout.settings_page

    override fun onCreate() {
        // An empty appName gives the generic text. Otherwise the name is quoted, so appName "X"
        // reads 「X」.
        val content = if (appName.isEmpty()) "开启专业模式，应用运行在独立空间，隐私保护更全面"
        else "「$appName」在专业模式中使用更安全"
        setupPage(
            "开启专业模式", content, "立即开启", PopupClickListener(this, 6),
            if (type == 2) "退出" else "暂不开启", ActivityClickListener(this, 7)
        )
    }

    companion object {
        @JvmStatic
        fun onPrimaryClick(popup: SwitchProModeGuidePopup, view: View) {
            popup.dismiss()
            // A null openFromSwitchHome is skipped, and the step guide still shows.
            popup.openFromSwitchHome?.run()
            SwitchProModeStepGuidePopup(popup.context, popup.onOpen).showPopup(popup.context as Activity)
        }

        /** Declines; from the back-press guide (type 2) this leaves as back would. */
        @JvmStatic
        fun onSecondaryClick(popup: SwitchProModeGuidePopup, view: View) {
            popup.dismiss()
            // moveTaskToBack(true) moves the whole task behind others without finishing the
            // activity. Other types only close the popup.
            if (popup.type == 2) (popup.context as Activity).moveTaskToBack(true)
        }
    }
}
