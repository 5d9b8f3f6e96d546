/*
 * Shows a one-button guide page on how to hide an app, built by setupPage on the settings_page
 * layout. Its static click handler only closes the popup.
 */
package com.hello.sandbox.ui.guide

import android.content.Context
import android.view.View
import com.hello.miheapp.R
import com.hello.sandbox.profile.owner.ui.act.MenuClickListener
import com.hello.sandbox.ui.setting.setupPage
import com.lxj.xpopup.core.BasePopupView

/** Tells how to hide an app. */
class HideGuidePopup(context: Context) : BasePopupView(context) {
    override fun getImplLayoutId() = R.layout.settings_page

    override fun onCreate() {
        setupPage("隐藏应用", "在首页长按应用图标，即可将应用隐藏", "我知道了", MenuClickListener(this, 4))
    }

    companion object {
        @JvmStatic
        fun onHideGuideClick(popup: HideGuidePopup, view: View) {
            // Nothing is saved here, so this guide keeps no seen flag.
            popup.dismiss()
        }
    }
}
