package bubble

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.PopupWindow

/** A tip bubble: the content view in a PopupWindow at the top of the host Activity. */
class BubblePopup(private val builder: Builder) {

    class Builder(val context: Context, val contentView: View) {
        var layoutParams = FrameLayout.LayoutParams(-2, -2)
        var cancelable = true
        var autoDismiss = true
    }

    var popupWindow: PopupWindow? = PopupWindow(
        builder.contentView, builder.layoutParams.width, builder.layoutParams.height, builder.cancelable
    ).apply { isOutsideTouchable = builder.cancelable }

    fun show() {
        val anchor = (builder.context as Activity).window.decorView
        val lp = builder.layoutParams
        val gravity = if (lp.gravity == -1) Gravity.TOP or Gravity.CENTER_HORIZONTAL else lp.gravity
        popupWindow?.showAtLocation(anchor, gravity, lp.leftMargin, lp.topMargin)
        if (builder.autoDismiss) builder.contentView.postDelayed({ dismiss() }, 3000)
    }

    /** A bubble whose Activity is finishing or gone is not showing. */
    fun isShowing() = popupWindow?.isShowing == true && (builder.context as Activity).let { !it.isFinishing && !it.isDestroyed }

    fun dismiss() {
        popupWindow?.dismiss()
    }
}
