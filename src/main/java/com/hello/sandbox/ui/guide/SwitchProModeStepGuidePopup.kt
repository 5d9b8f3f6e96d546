/*
 * Lists the steps for creating the pro mode space and offers one button. Pressing it closes the
 * popup and then runs onOpen, which SwitchProModeGuidePopup hands in.
 */
package com.hello.sandbox.ui.guide

import android.content.Context
import android.view.View
import com.hello.miheapp.R
import com.hello.sandbox.profile.owner.ui.act.ViewClickListener
import com.hello.sandbox.ui.setting.setupPage
import com.lxj.xpopup.core.BasePopupView

/** The steps of opening the pro mode; its button opens it. */
class SwitchProModeStepGuidePopup(context: Context, private val onOpen: () -> Unit) : BasePopupView(context) {
    override fun getImplLayoutId() = R.layout.settings_page

    override fun onCreate() {
        setupPage("开启步骤", "1. 点击“开启”创建专业模式空间\n2. 按系统提示完成设置", "开启", ViewClickListener(this, 5))
    }

    companion object {
        @JvmStatic
        fun onStepClick(popup: SwitchProModeStepGuidePopup, view: View) {
            // The popup closes first, so whatever onOpen shows is not covered by it.
            popup.dismiss()
            popup.onOpen()
        }
    }
}
