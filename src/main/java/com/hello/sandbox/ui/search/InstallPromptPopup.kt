package com.hello.sandbox.ui.search

import android.app.Activity
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.hello.miheapp.R
import com.hello.sandbox.common.Au
import com.hello.sandbox.profile.owner.ui.act.PromptRunnable
import com.hello.sandbox.ui.home.HomeStaticRunnable
import com.hello.sandbox.ui.rating.HideRatingRunnable
import com.lxj.xpopup.core.BasePopupView
import java.io.File

/** Asks whether to add an app (icon and name) to the sandbox. */
class InstallPromptPopup(
    activity: Activity,
    private val appName: String,
    private val icon: Drawable,
    private val onConfirm: () -> Unit,
    private val onCancel: () -> Unit,
    private val onDismissed: () -> Unit
) : BasePopupView(activity) {
    private var chosen = false

    override fun getImplLayoutId() = R.layout.popup_install_prompt

    override fun onCreate() {
        super.onCreate()
        findViewById<ImageView>(R.id.promptIcon)!!.setImageDrawable(icon)
        findViewById<TextView>(R.id.promptName)!!.text = appName
        findViewById<View>(R.id.promptConfirm)!!.setOnClickListener {
            chosen = true
            Au.post(HomeStaticRunnable.threeTask)
            dismiss()
        }
        findViewById<View>(R.id.promptCancel)!!.setOnClickListener {
            chosen = true
            dismiss()
            onCancel()
        }
    }

    /** Closed without a choice (back or outside) runs onDismiss; the prompt is forgotten afterwards. */
    override fun onDismiss() {
        super.onDismiss()
        if (!chosen) onDismissed()
        Au.post(PromptRunnable.THIRD)
    }

    companion object {
        private var pending: InstallPromptPopup? = null

        /** Shows the prompt once [activity] has handled its current message (its views may not be up yet). */
        @JvmStatic
        fun showConfirmPopup(
            activity: Activity, apkFile: File, appName: String, icon: Drawable, onConfirm: () -> Unit,
            onCancel: () -> Unit, from: String, flag: Boolean, onDismiss: () -> Unit,
            extra1: Any?, extra2: Any?, extra3: Any?, mode: String
        ) {
            pending = InstallPromptPopup(activity, appName, icon, onConfirm, onCancel, onDismiss)
            Au.post(HideRatingRunnable(activity, 1))
        }

        /** Shows the waiting prompt on [activity] unless it is closing. */
        @JvmStatic
        fun handlePendingActivity(activity: Activity) {
            if (!activity.isFinishing) pending?.show()
        }

        /** Runs the waiting prompt's confirm action. */
        @JvmStatic
        fun runPendingTask() {
            pending?.run { onConfirm() }
        }

        /** The prompt is over: forget it. */
        @JvmStatic
        fun onInstallPrompt() {
            pending = null
        }
    }
}
