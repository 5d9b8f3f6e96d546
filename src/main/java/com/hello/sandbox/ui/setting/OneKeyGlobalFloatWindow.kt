/*
 * Adds a floating button over other apps; a tap starts ProfileOwnerEmptyActivity with action 6.
 * showAppFloat adds it at most once per process: the view is kept in floatView and later calls
 * return early. It is added only when overlay drawing is allowed and the local one-key-hide
 * setting is on.
 */
package com.hello.sandbox.ui.setting

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.PixelFormat
import android.os.Build
import android.provider.Settings
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.hello.sandbox.profile.owner.ui.act.ProfileOwnerEmptyActivity
import com.hello.sandbox.profile.owner.utils.Util
import com.hello.sandbox.util.LocalAppConfig

/** The one-key-hide float button (test tool switch CONFIG_ONE_KEY_HIDE_APP): a tap hides the apps (action 6). */
object OneKeyGlobalFloatWindow {
    /**
     * Non-null once the button has been added; later calls return early.
     */
    private var floatView: View? = null

    @JvmStatic
    fun showAppFloat(activity: Activity) {
        if (floatView != null || !Settings.canDrawOverlays(activity) ||
            !LocalAppConfig.getOneKeyHideAppState(activity)
        ) return
        // The application context keeps the button and its click independent of the activity that
        // asked for it.
        val context = activity.applicationContext
        val view = TextView(context)
        view.text = "一键隐藏"
        view.setTextColor(Color.WHITE)
        view.setBackgroundColor(0xCC333333.toInt())
        view.setPadding(24, 16, 24, 16)
        view.setOnClickListener {
            // The intent carries the action string and action 6 as key_action_custom.
            Util.startActivity(context, "com.hello.sandbox.profile.owner.START_PROFILE_SPACE_EMPTY_ACTIVITY", ProfileOwnerEmptyActivity::class.java) { intent ->
                intent.putExtra("key_action_custom", 6)
            }
        }
        @Suppress("DEPRECATION")
        val type = if (Build.VERSION.SDK_INT >= 26) WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY else WindowManager.LayoutParams.TYPE_PHONE
        // -2 is WRAP_CONTENT for both sizes; FLAG_NOT_FOCUSABLE leaves key input with the app
        // below.
        val params = WindowManager.LayoutParams(-2, -2, type, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT)
        // Sits on the right edge, centred vertically.
        params.gravity = Gravity.END or Gravity.CENTER_VERTICAL
        (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).addView(view, params)
        floatView = view
    }
}
