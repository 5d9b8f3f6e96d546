/*
 * Binds items from a mutable list to BaseHolder rows and, at bind time, attaches optional click
 * and long-click listeners that look the item up again when pressed. add, addAll, remove,
 * removeAll and clear change data only and call no notify method, so callers must tell
 * RecyclerView about changes themselves.
 */
package com.hello.sandbox.ui.base.adapter

import androidx.recyclerview.widget.RecyclerView
import tracker.ClickTracker

abstract class BaseAdapter<T> : RecyclerView.Adapter<BaseHolder<T, *, *>>() {

    /**
     * Open so subclasses may supply their own list; getItemCount and every lookup by position read
     * it.
     */
    open val data = mutableListOf<T>()

    var itemClickListener: BaseItemClickListener<T>? = null

    var itemLongClickListener: BaseItemLongClickListener<T>? = null

    override fun onBindViewHolder(holder: BaseHolder<T, *, *>, position: Int) {
        val item = data[position]
        holder.bindView(item, position)

        // When null, the view keeps whatever click listener an earlier bind or bindView set on it.
        itemClickListener?.let {
            val tmpItemClickListener = it
            holder.itemView.setOnClickListener { itemView ->
                ClickTracker.trackClick(itemView)
                // Reads `data` at click time, at the row's current position (none while it is removed).
                val current = holder.bindingAdapterPosition
                if (current != RecyclerView.NO_POSITION) {
                    tmpItemClickListener.onClick(holder, data[current], current)
                }
            }
        }

        itemLongClickListener?.let {
            val tmpItemLongClickListener = it
            holder.itemView.setOnLongClickListener { itemView ->
                val current = holder.bindingAdapterPosition
                // Returns false for a row that is being removed, so that long press is not
                // consumed.
                current != RecyclerView.NO_POSITION &&
                    tmpItemLongClickListener.onLongClick(holder.binding, data[current], current)
            }
        }
    }

    override fun getItemCount() = data.size

    open fun add(item: T) {
        data.add(item)
    }

    open fun addAll(items: List<T>) {
        data.addAll(items)
    }

    open fun remove(item: T) {
        data.remove(item)
    }

    open fun removeAll(items: List<T>) {
        data.removeAll(items)
    }

    open fun clear() {
        data.clear()
    }

}
