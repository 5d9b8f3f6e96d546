package com.hello.sandbox.view

import android.content.Context
import android.view.View
import com.hello.miheapp.R
import com.hello.sandbox.profile.owner.ui.act.MenuClickListener
import com.hello.sandbox.ui.setting.setupPage
import com.lxj.xpopup.core.BasePopupView

/** Offers the pro mode when it is not added yet: basic or pro. */
class ProModeSupportPopup(context: Context, private val onBasic: () -> Unit, private val onPro: () -> Unit) : BasePopupView(context) {
    override fun getImplLayoutId() = R.layout.settings_page

    override fun onCreate() {
        val click = MenuClickListener(this, 10)
        setupPage("专业模式", "专业模式将应用放在独立的工作空间中运行，隐私更安全", "开启专业模式", click, "继续使用基础模式", click)
    }

    companion object {
        @JvmStatic
        fun onSupportClick(popup: ProModeSupportPopup, view: View) {
            popup.dismiss()
            if (view.id == R.id.btn_settings_primary) popup.onPro() else popup.onBasic()
        }
    }
}
