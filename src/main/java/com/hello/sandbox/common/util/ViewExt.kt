package com.hello.sandbox.common.util

import android.view.View

/** Kotlin form of [ViewUtil.singleClickListener]. */
fun View.singleClickListener(block: (View) -> Unit) = ViewUtil.singleClickListener(this) { block(it) }
