/*
 * Frame layout that switches between its inflated children and two overlays it adds itself. The
 * three public methods all route through show, which sets visibility by identity against the empty
 * and loading views.
 */
package top.niunaijun.blackboxa.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.hello.miheapp.R

/** Shows its own children (the content), an empty text or a loading spinner. */
class StateView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    private val empty = TextView(context).apply {
        setText(R.string.state_empty)
        gravity = Gravity.CENTER
        visibility = GONE
    }
    private val loading = ProgressBar(context).apply { visibility = GONE }

    /**
     * The properties above are initialised before this block, so both overlays exist here. They
     * become the first children, and any inflated content follows them.
     */
    init {
        addView(empty, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(loading, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    fun showContent() = show(null)

    fun showEmpty() = show(empty)

    fun showLoading() = show(loading)

    private fun show(target: View?) {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            val content = child !== empty && child !== loading
            // With a target, only that view is shown; with null, every content child becomes
            // VISIBLE, even one the layout made GONE. Example: showLoading hides content and empty
            // and shows loading.
            child.visibility = if (child === target || (target == null && content)) VISIBLE else GONE
        }
    }
}
