/*
 * Single-line EditText; setQuery replaces the text, which runs the text watchers as typing would.
 */
package top.niunaijun.blackboxa.view.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/** One-line search box. */
class QueryView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatEditText(context, attrs) {
    init {
        isSingleLine = true
    }

    fun setQuery(query: String) = setText(query)
}
