package com.hello.sandbox.ui.base.adapter

import androidx.viewbinding.ViewBinding

/** Row tap; BaseAdapter passes the bound holder, its item and its position. */
interface BaseItemClickListener<T> {
    fun onClick(binding: BaseHolder<T, out ViewBinding, out BaseAdapter<T>>, positionData: T, position: Int)
}

/** Row long press; the result tells whether the press was consumed. */
interface BaseItemLongClickListener<T> {
    fun onLongClick(binding: ViewBinding, positionData: T, position: Int): Boolean
}

/** A row's check mark flipped; the listener records [isChecked] on the item. */
interface BaseItemCheckedChangeListener<T> {
    fun onCheckedChanged(positionData: T, position: Int, isChecked: Boolean)
}
