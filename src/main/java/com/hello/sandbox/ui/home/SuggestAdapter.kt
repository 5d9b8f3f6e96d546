/*
 * Shows suggested apps in item_home_app rows, with names as text and icons loaded by Glide. Each
 * holder keeps the onClick callback, so the static onAppClick can hand the tapped SuggestAppInfo
 * to it.
 */
package com.hello.sandbox.ui.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.hello.miheapp.R
import com.hello.sandbox.calc.frag.CalcDialogSecondaryClickListener

/** The suggested apps row; a tap hands the app to [onClick]. */
class SuggestAdapter(private val onClick: (SuggestAppInfo) -> Unit) :
    RecyclerView.Adapter<SuggestAdapter.AppHolder>() {
    var list: List<SuggestAppInfo> = emptyList()
        set(value) {
            // Every assignment redraws all rows through notifyDataSetChanged.
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = AppHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_home_app, parent, false), onClick
    )

    override fun onBindViewHolder(holder: AppHolder, position: Int) {
        val info = list[position]
        holder.itemView.findViewById<TextView>(R.id.tv_home_app_name).text = info.appName
        val icon = holder.itemView.findViewById<ImageView>(R.id.iv_home_app_icon)
        // Glide ties the load to the image view, so a recycled row replaces its earlier request.
        Glide.with(icon).load(info.icon).into(icon)
        // Each bind builds a new listener carrying the holder and this position's info.
        holder.itemView.setOnClickListener(CalcDialogSecondaryClickListener(holder, info, 1))
    }

    override fun getItemCount() = list.size

    /**
     * The holder stores onClick so the static onAppClick can reach it.
     */
    class AppHolder(view: View, val onClick: (SuggestAppInfo) -> Unit) : RecyclerView.ViewHolder(view) {
        companion object {
            @JvmStatic
            fun onAppClick(holder: AppHolder, info: SuggestAppInfo, v: View) = holder.onClick(info)
        }
    }
}
