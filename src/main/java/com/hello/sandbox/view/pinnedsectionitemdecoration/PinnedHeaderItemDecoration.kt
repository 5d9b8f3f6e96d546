/*
 * Draws, over a RecyclerView's rows, the header row (view type pinnedViewType) that is nearest at
 * or above the first visible child, using one cached view holder. Each frame, onDrawOver walks
 * back to find that header, binds and lays out the cached holder, and then shifts it up when the
 * next header row reaches it.
 */
package com.hello.sandbox.view.pinnedsectionitemdecoration

import android.graphics.Canvas
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws the header row (view type [pinnedViewType]) of the section at the top of the list over
 * the rows, so the current date stays in view; the next header pushes it up.
 */
class PinnedHeaderItemDecoration private constructor(private val pinnedViewType: Int) : RecyclerView.ItemDecoration() {
    /**
     * Created on the first draw and rebound on every later frame, so each decoration instance
     * keeps only one holder.
     */
    private var header: RecyclerView.ViewHolder? = null

    @Suppress("UNCHECKED_CAST")
    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // The cast lets createViewHolder and bindViewHolder accept a plain ViewHolder; with no
        // adapter or no children, nothing is drawn.
        val adapter = parent.adapter as? RecyclerView.Adapter<RecyclerView.ViewHolder> ?: return
        val first = parent.getChildAt(0) ?: return
        var position = parent.getChildAdapterPosition(first)
        if (position == RecyclerView.NO_POSITION) return
        // Steps back from the first visible position to the last header at or above it; if
        // position reaches -1, no header exists and nothing is drawn.
        while (position >= 0 && adapter.getItemViewType(position) != pinnedViewType) position--
        if (position < 0) return
        val holder = header ?: adapter.createViewHolder(parent, pinnedViewType).also { header = it }
        adapter.bindViewHolder(holder, position)
        val view = holder.itemView
        view.measure(
            View.MeasureSpec.makeMeasureSpec(parent.width - parent.paddingLeft - parent.paddingRight, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        // The view is laid out at 0,0 and never attached, so the translate below places it inside
        // the padding.
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        var offset = 0
        for (i in 1 until parent.childCount) {
            val child = parent.getChildAt(i)
            val childPosition = parent.getChildAdapterPosition(child)
            if (childPosition > position && adapter.getItemViewType(childPosition) == pinnedViewType) {
                // Example: with a 48 px header and the next header's top at 30, offset is -18 and
                // the pinned header moves up 18 px; at 48 or lower it stays put.
                if (child.top < view.measuredHeight) offset = child.top - view.measuredHeight
                break
            }
        }
        c.save()
        c.translate(parent.paddingLeft.toFloat(), (parent.paddingTop + offset).toFloat())
        view.draw(c)
        c.restore()
    }

    class Builder(private val pinnedViewType: Int) {
        fun create() = PinnedHeaderItemDecoration(pinnedViewType)
    }
}
