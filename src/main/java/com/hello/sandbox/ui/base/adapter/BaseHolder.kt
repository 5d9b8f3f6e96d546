/*
 * Base row holder that keeps the row's view binding and its owning adapter, so subclasses bind
 * with typed views and can read adapter state.
 */
package com.hello.sandbox.ui.base.adapter

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

abstract class BaseHolder<T, VB : ViewBinding, BA : BaseAdapter<T>>(
        val binding: VB,
        val adapter: BA
) :
    RecyclerView.ViewHolder(binding.root) {
    abstract fun bindView(item: T, position: Int)
}
