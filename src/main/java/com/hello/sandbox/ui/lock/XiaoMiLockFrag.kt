/*
 * Builds a numeric password lock as a fragment whose only view is an EditText made in code, and
 * reports every change of its text to the listener given by setListener. The listener and the
 * field are kept in fields, so setListener may be called before or after onCreateView, while
 * clearInputTxt does nothing until onCreateView has run.
 */
package com.hello.sandbox.ui.lock

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.Fragment
import com.hello.miheapp.R

/** The Xiaomi-style lock: a numeric password field; the listener gets the text as it changes. */
class XiaoMiLockFrag : Fragment() {
    /**
     * Null until setListener is called; text typed before that is not reported to anyone.
     */
    private var listener: ((String?) -> Unit)? = null
    private var input: EditText? = null

    fun setListener(listener: (String?) -> Unit) {
        this.listener = listener
    }

    /**
     * setText fires afterTextChanged, so the listener receives an empty string after a clear.
     */
    fun clearInputTxt() {
        input?.setText("")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val edit = EditText(inflater.context)
        edit.id = R.id.xiaomi_lock_input
        // Number class with the password variation: a digit keypad and masked characters.
        edit.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
        edit.gravity = Gravity.CENTER
        edit.setHint(R.string.lock_xiaomi_hint)
        edit.setTextColor(Color.WHITE)
        edit.setHintTextColor(Color.LTGRAY)
        edit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // s is the whole current text, not only the change, so the listener can compare it
                // directly.
                listener?.invoke(s?.toString())
            }
        })
        input = edit
        return edit
    }
}
