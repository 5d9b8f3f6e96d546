/*
 * Shows a two-button confirm popup on popup_home_confirm. One button closes it and runs
 * onOpenSettings; the other closes it and runs onContinue. The bindConfirm extension fills the
 * title, the text and both buttons of that layout for any BasePopupView.
 */
package com.hello.sandbox.ui.home

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.hello.miheapp.R
import com.lxj.xpopup.core.BasePopupView

/** Asks for the draw-over-apps permission before an app opens: open the settings, or go on without. */
class DrawOverlaysPopup(
    context: Context,
    private val onOpenSettings: () -> Unit,
    private val onContinue: Runnable
) : BasePopupView(context) {

    override fun getImplLayoutId() = R.layout.popup_home_confirm

    override fun onCreate() {
        super.onCreate()
        // Each button dismisses the popup before its callback, so the settings screen or the app
        // does not open beneath it.
        bindConfirm(
            context.getString(R.string.draw_overlays_title), context.getString(R.string.draw_overlays_desc),
            R.string.draw_overlays_open, { dismiss(); onOpenSettings() },
            R.string.draw_overlays_continue, { dismiss(); onContinue.run() }
        )
    }

    companion object {
        fun show(activity: AppCompatActivity, onOpenSettings: () -> Unit, onContinue: Runnable) {
            DrawOverlaysPopup(activity, onOpenSettings, onContinue).show()
        }
    }
}

/** Fills the popup_home_confirm layout: title, text and the two buttons. */
fun BasePopupView.bindConfirm(
    title: CharSequence, desc: CharSequence,
    primary: Int, onPrimary: View.OnClickListener,
    secondary: Int, onSecondary: View.OnClickListener
) {
    // The receiver's layout must contain all four ids. primary and secondary are string resource
    // ids that setText resolves.
    findViewById<TextView>(R.id.tv_popup_title).text = title
    findViewById<TextView>(R.id.tv_popup_desc).text = desc
    findViewById<Button>(R.id.btn_popup_primary).apply { setText(primary); setOnClickListener(onPrimary) }
    findViewById<Button>(R.id.btn_popup_secondary).apply { setText(secondary); setOnClickListener(onSecondary) }
}
