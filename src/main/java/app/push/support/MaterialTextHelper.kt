package app.push.support

import android.content.Context
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.utils.MDUtil

/** Resolves a dialog text and applies a theme colour to a view, through material-dialogs' MDUtil. */
class MaterialTextHelper {
    fun applyColor(view: TextView, context: Context, colorAttr: Int?, hintAttr: Int?) =
        with(MDUtil) { view.maybeSetTextColor(context, colorAttr, hintAttr) }

    companion object {
        @JvmField
        val instance = MaterialTextHelper()

        /** The text of textRes, else of fallback (0 = none); defaultsMask 8 leaves html off. */
        @JvmStatic
        fun getText(dialog: MaterialDialog, textRes: Int?, fallback: Int, defaultsMask: Int): CharSequence? =
            MDUtil.resolveString(dialog, textRes, fallback, false)
    }
}
