package app.push.support

import android.content.Context
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog

/** Resolves a dialog text from its resource (or the fallback resource) and applies a theme colour to a view. */
class MaterialTextHelper {
    fun applyColor(view: TextView, context: Context, colorAttr: Int?, hintAttr: Int?) {
        resolve(context, colorAttr)?.let { view.setTextColor(it) }
        resolve(context, hintAttr)?.let { view.setHintTextColor(it) }
    }

    private fun resolve(context: Context, attr: Int?): Int? {
        if (attr == null) return null
        val typedArray = context.theme.obtainStyledAttributes(intArrayOf(attr))
        try {
            return typedArray.getColor(0, 0).takeIf { it != 0 }
        } finally {
            typedArray.recycle()
        }
    }

    companion object {
        @JvmField
        val instance = MaterialTextHelper()

        @JvmStatic
        fun getText(dialog: MaterialDialog, textRes: Int?, fallback: Int, defaultsMask: Int): CharSequence? {
            val res = textRes ?: fallback
            if (res == 0) return null
            return dialog.windowContext.resources.getText(res)
        }
    }
}
