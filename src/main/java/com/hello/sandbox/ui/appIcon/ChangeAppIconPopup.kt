/*
 * A popup page that lists ICONS as selectable rows. onIconClick records the tapped key in
 * selectedKey and moves the selection mark. Only the confirm button in onViewClick passes that key
 * to host.changeIcon, and cancel closes the popup without applying it.
 */
package com.hello.sandbox.ui.appIcon

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.hello.miheapp.R
import com.hello.sandbox.calc.frag.PopupClickListener
import com.hello.sandbox.profile.owner.ui.act.ViewClickListener
import com.hello.sandbox.ui.setting.addItem
import com.hello.sandbox.ui.setting.markSelected
import com.hello.sandbox.ui.setting.setupPage
import com.lxj.xpopup.core.BasePopupView

/** Lists the icons; confirming applies the selected one on [host]. */
class ChangeAppIconPopup(val host: ChangeAppIconActivity) : BasePopupView(host) {
    /**
     * This starts at the host's saved key, so the row of the icon in use is marked when the popup
     * opens.
     */
    var selectedKey = host.currentIconKey()

    override fun getImplLayoutId() = R.layout.settings_page

    override fun onCreate() {
        // Both buttons share this listener, and onViewClick tells them apart by view id.
        val click = PopupClickListener(this, 2)
        val page = setupPage("选择图标", "更换后桌面图标和名称随之改变", "确定", click, "取消", click)
        val iconClick = ViewClickListener(this, 2)
        for ((key, label) in ChangeAppIconActivity.ICONS) page.addItem(label, key, iconClick).markSelected(key == selectedKey)
    }

    companion object {
        /** Confirm applies the selected icon; both buttons close the popup. */
        @JvmStatic
        fun onViewClick(popup: ChangeAppIconPopup, view: View) {
            if (view.id == R.id.btn_settings_primary) popup.host.changeIcon(popup.selectedKey)
            popup.dismiss()
        }

        @JvmStatic
        fun onIconClick(popup: ChangeAppIconPopup, view: View) {
            popup.selectedKey = view.tag as String
            val page = view.parent as LinearLayout
            for (i in 0 until page.childCount) {
                val item = page.getChildAt(i)
                // Only TextView siblings with a String tag, which are the icon rows, are
                // re-marked. The row whose tag equals selectedKey becomes selected and the others
                // are cleared.
                if (item.tag is String && item is TextView) item.markSelected(item.tag == popup.selectedKey)
            }
        }
    }
}
