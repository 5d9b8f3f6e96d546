/*
 * A popup with two buttons whose handlers each dismiss the popup and then run one of the two
 * Runnables given to the constructor.
 */
package com.hello.sandbox.profile.owner.ui.guide

import android.content.Context
import android.view.View
import com.hello.miheapp.R
import com.hello.sandbox.calc.frag.ActivityClickListener
import com.hello.sandbox.calc.frag.PopupClickListener
import com.lxj.xpopup.core.BasePopupView

/** Asks for the install-unknown-apps permission: "去设置" runs [openSetting], "取消" runs [onCancel]. */
class InstallPermissionSettingPopup(
    context: Context,
    private val openSetting: Runnable,
    private val onCancel: Runnable
) : BasePopupView(context) {

    override fun getImplLayoutId() = R.layout.popup_install_permission_setting

    override fun onCreate() {
        super.onCreate()
        findViewById<View>(R.id.btn_install_permission_open)!!.setOnClickListener(PopupClickListener(this, 1))
        findViewById<View>(R.id.btn_install_permission_cancel)!!.setOnClickListener(ActivityClickListener(this, 3))
    }

    companion object {
        @JvmStatic
        fun onPrimaryClick(popup: InstallPermissionSettingPopup, view: View) {
            // Dismissing first means the popup is closed whatever the callback does, even if it
            // throws.
            popup.dismiss()
            popup.openSetting.run()
        }

        @JvmStatic
        fun onSecondaryClick(popup: InstallPermissionSettingPopup, view: View) {
            popup.dismiss()
            popup.onCancel.run()
        }
    }
}
