/*
 * Turns a fixed list of suggested apps into plain TextView rows, the text given by label. Each
 * bind attaches a SearchClickListener carrying the holder and the app; the holder keeps onClick,
 * and its companion onAppClick calls it with the app.
 */
package com.hello.sandbox.ui.search

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hello.sandbox.ui.home.SuggestAppInfo

/** Suggested apps shown above the search results, each labelled by [label]; a click calls [onClick]. */
class HeaderAdapter(
    private val apps: List<SuggestAppInfo>,
    private val label: (SuggestAppInfo) -> String,
    private val onClick: (SuggestAppInfo) -> Unit
) : RecyclerView.Adapter<HeaderAdapter.AppHolder>() {

    /**
     * Each row is a bare TextView, which lets onBindViewHolder cast itemView.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = AppHolder(TextView(parent.context), onClick)

    override fun onBindViewHolder(holder: AppHolder, position: Int) {
        (holder.itemView as TextView).text = label(apps[position])
        // A new listener on each bind holds this position's app, so a reused holder clicks the app
        // now shown.
        holder.itemView.setOnClickListener(SearchClickListener(holder, apps[position], 0))
    }

    override fun getItemCount() = apps.size

    class AppHolder(view: View, val onClick: (SuggestAppInfo) -> Unit) : RecyclerView.ViewHolder(view) {
        companion object {
            @JvmStatic
            fun onAppClick(holder: AppHolder, app: SuggestAppInfo, v: View) = holder.onClick(app)
        }
    }
}
