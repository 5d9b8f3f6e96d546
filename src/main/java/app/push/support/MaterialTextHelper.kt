package app.push.support

import android.content.Context
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog

/** Resolves a dialog text from its resource (or the fallback resource) and applies a theme colour to a view. */
class MaterialTextHelper {
    fun applyColor(view: TextView, context: Context, colorAttr: Int?, hintAttr: Int?) {
        if (colorAttr != null) {
            val typedArray = context.theme.obtainStyledAttributes(intArrayOf(colorAttr))
            try {
                val color = typedArray.getColor(0, 0)
                if (color != 0) view.setTextColor(color)
            } finally {
                typedArray.recycle()
            }
        }
        if (hintAttr != null) {
            val typedArray = context.theme.obtainStyledAttributes(intArrayOf(hintAttr))
            try {
                val color = typedArray.getColor(0, 0)
                if (color != 0) view.setHintTextColor(color)
            } finally {
                typedArray.recycle()
            }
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
