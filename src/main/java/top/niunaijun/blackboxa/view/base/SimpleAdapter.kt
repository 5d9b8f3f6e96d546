/*
 * Builds RecyclerView adapters from the RVAdapter library with one row layout and a binding
 * lambda. simpleAdapter inflates every row from the same layout and lets bind fill it.
 * appListAdapter uses it for app rows, installs a vertical LinearLayoutManager and sets itself as
 * the adapter of the given RecyclerView.
 */
package top.niunaijun.blackboxa.view.base

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cbfg.rvadapter.RVAdapter
import cbfg.rvadapter.RVHolder
import cbfg.rvadapter.RVHolderFactory
import com.hello.miheapp.R
import model.AppListItem

/** An [RVAdapter] whose rows are [layout], filled by [bind]. */
fun <T : Any> simpleAdapter(context: Context, layout: Int, bind: (View, T) -> Unit): RVAdapter<T> =
    RVAdapter(context, object : RVHolderFactory() {
        // viewType and item are ignored, so all rows share one layout.
        override fun createViewHolder(parent: ViewGroup?, viewType: Int, item: Any?): RVHolder<out Any> =
            object : RVHolder<T>(LayoutInflater.from(context).inflate(layout, parent, false)) {
                override fun setContent(item: T, isSelected: Boolean, payload: Any?) = bind(itemView, item)
            }
    })

/** App rows (icon, name, package) that call [onClick] with the clicked app. */
fun appListAdapter(recyclerView: RecyclerView, onClick: (AppListItem) -> Unit): RVAdapter<AppListItem> {
    // The !! calls throw if item_app_list lacks icon, name or desc.
    val adapter = simpleAdapter<AppListItem>(recyclerView.context, R.layout.item_app_list) { view, item ->
        view.findViewById<ImageView>(R.id.icon)!!.setImageDrawable(item.icon)
        view.findViewById<TextView>(R.id.name)!!.text = item.name
        view.findViewById<TextView>(R.id.desc)!!.text = item.packageName
        // The listener is replaced on each bind, so a recycled row reports the item it now shows.
        view.setOnClickListener { onClick(item) }
    }
    recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
    recyclerView.adapter = adapter
    return adapter
}
