package com.hello.sandbox.ui.setting

import android.app.Activity
import android.view.View
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.hello.miheapp.R
import com.hello.sandbox.calc.frag.ActivityClickListener

/** Fills the shared settings_page layout that the setting screens and their popups use. */
internal fun View.setupPage(
    title: String,
    content: CharSequence,
    primary: String,
    onPrimary: View.OnClickListener,
    secondary: String? = null,
    onSecondary: View.OnClickListener? = null
): LinearLayout {
    findViewById<TextView>(R.id.tv_settings_title).text = title
    findViewById<TextView>(R.id.tv_settings_content).text = content
    findViewById<TextView>(R.id.btn_settings_primary).run { text = primary; setOnClickListener(onPrimary) }
    findViewById<TextView>(R.id.btn_settings_secondary).run {
        if (secondary == null) visibility = View.GONE else { text = secondary; setOnClickListener(onSecondary) }
    }
    return findViewById(R.id.ll_settings_page)
}

/** A setting screen: the page as content view, with a back button that finishes it. */
internal fun Activity.setupPage(title: String, content: CharSequence, primary: String? = null, onPrimary: View.OnClickListener? = null): LinearLayout {
    setContentView(R.layout.settings_page)
    val back = ActivityClickListener(this, -1)
    return if (primary == null) window.decorView.setupPage(title, content, "返回", back)
    else window.decorView.setupPage(title, content, primary, onPrimary!!, "返回", back)
}

/** A setting screen holding one switch; [listener] runs after a click has toggled it. */
internal fun Activity.setupSwitchPage(title: String, content: String, label: String, checked: Boolean, listener: View.OnClickListener): Switch {
    setupPage(title, content)
    val switch = findViewById<Switch>(R.id.sw_settings)
    switch.visibility = View.VISIBLE
    switch.text = label
    switch.isChecked = checked
    switch.setOnClickListener(listener)
    return switch
}

/** Adds a selectable row above the page's buttons. */
internal fun LinearLayout.addItem(text: String, tag: Any?, listener: View.OnClickListener?): TextView {
    val item = TextView(context)
    item.text = text
    item.tag = tag
    item.setPadding(0, 24, 0, 24)
    item.setOnClickListener(listener)
    addView(item, childCount - 2)
    return item
}

internal fun TextView.markSelected(selected: Boolean) {
    isSelected = selected
    setBackgroundColor(if (selected) ContextCompat.getColor(context, R.color.settings_item_selected) else 0)
}
