package com.hello.sandbox.view

import android.content.Context
import android.content.DialogInterface
import android.widget.ProgressBar
import android.widget.TextView
import com.hello.miheapp.R
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.PopupInfo

/** Progress over [total] files; [onShow] starts the work once the popup is shown. It stays until dismissed. */
class ToolKitProgressDialog(
    context: Context,
    private val title: String,
    private val total: Int,
    private val onShow: DialogInterface.OnShowListener
) : BasePopupView(context) {
    private var progress = 0

    init {
        popupInfo = PopupInfo().apply { isDismissOnBackPressed = false; isDismissOnTouchOutside = false }
    }

    override fun getImplLayoutId() = R.layout.vault_progress_popup

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tv_progress_title)?.text = title
        findViewById<ProgressBar>(R.id.pb_progress)?.max = total
        setProgress(progress)
    }

    override fun show(): BasePopupView {
        super.show()
        onShow.onShow(null)
        return this
    }

    /** [progress] files of [total] are done. */
    fun setProgress(progress: Int) {
        this.progress = progress
        findViewById<ProgressBar>(R.id.pb_progress)?.progress = progress
        findViewById<TextView>(R.id.tv_progress_count)?.text = "$progress/$total"
    }
}
