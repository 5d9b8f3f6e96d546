/*
 * Lets the user pick basic or pro mode, with text that depends on whether pro mode is already
 * added. The chosen callback runs after the popup closes.
 */
package com.hello.sandbox.ui.guide

import android.content.Context
import android.view.View
import com.hello.miheapp.R
import com.hello.sandbox.profile.owner.ui.act.MenuClickListener
import com.hello.sandbox.ui.setting.setupPage
import com.lxj.xpopup.core.BasePopupView

/** Switch between the basic mode and the pro (work) mode. */
class SwitchModePopup(
    context: Context,
    private val proModeAdded: Boolean,
    private val onBasic: () -> Unit,
    private val onPro: () -> Unit
) : BasePopupView(context) {
    override fun getImplLayoutId() = R.layout.settings_page

    override fun onCreate() {
        // One listener instance serves both buttons.
        val click = MenuClickListener(this, 5)
        val content = if (proModeAdded) "专业模式已添加，可随时切换" else "专业模式尚未添加"
        setupPage("切换模式", content, "专业模式", click, "基础模式", click)
    }

    companion object {
        @JvmStatic
        fun onSwitchClick(popup: SwitchModePopup, view: View) {
            popup.dismiss()
            // The clicked view's id decides: btn_settings_primary runs onPro, and any other view
            // runs onBasic.
            if (view.id == R.id.btn_settings_primary) popup.onPro() else popup.onBasic()
        }
    }
}
