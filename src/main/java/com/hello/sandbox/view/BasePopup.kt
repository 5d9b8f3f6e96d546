package com.hello.sandbox.view

import android.content.Context
import android.view.View
import android.widget.TextView
import com.hello.miheapp.R
import com.hello.sandbox.calc.frag.PopupClickListener
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.PopupInfo

/**
 * Title, content and two buttons. A button closes the popup, then runs its callback. Only a
 * [cancelable] popup also closes on back or a tap outside its card.
 */
open class BasePopup(
    context: Context,
    private val title: String,
    private val content: String,
    private val onConfirm: (() -> Unit)?,
    private val onCancel: (() -> Unit)?,
    private val confirmText: String,
    private val cancelText: String,
    cancelable: Boolean = true
) : BasePopupView(context) {
    init {
        if (!cancelable) popupInfo = PopupInfo().apply { isDismissOnBackPressed = false; isDismissOnTouchOutside = false }
    }

    override fun getImplLayoutId() = R.layout.vault_base_popup

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tv_popup_title)?.text = title
        findViewById<TextView>(R.id.tv_popup_content)?.text = content
        // Kinds outside 0 to 11 route to onViewClick below.
        val click = PopupClickListener(this, 12)
        findViewById<TextView>(R.id.btn_popup_confirm)?.apply { text = confirmText; setOnClickListener(click) }
        findViewById<TextView>(R.id.btn_popup_cancel)?.apply { text = cancelText; setOnClickListener(click) }
    }

    companion object {
        @JvmStatic
        fun onViewClick(popup: BasePopup, v: View) {
            popup.dismiss()
            if (v.id == R.id.btn_popup_confirm) popup.onConfirm?.invoke() else popup.onCancel?.invoke()
        }
    }
}
