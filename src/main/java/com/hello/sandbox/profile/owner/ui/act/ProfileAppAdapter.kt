/*
 * Shows ProfileApp rows in a RecyclerView, and the caller supplies each app's button text and
 * action.
 */
package com.hello.sandbox.profile.owner.ui.act

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hello.miheapp.R
import com.hello.sandbox.profile.owner.ui.data.ProfileApp

/** Rows of [ProfileApp]: icon, name, package and one button. */
class ProfileAppAdapter(
    private val buttonText: (ProfileApp) -> Int,
    private val onButton: (ProfileApp) -> Unit
) : RecyclerView.Adapter<ItemViewHolder>() {
    var apps: List<ProfileApp> = emptyList()
        set(value) {
            // The new list is kept as given, and every row is redrawn because no diff is computed.
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ItemViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.activity_system_app_list_item, parent, false)
    )

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val app = apps[position]
        holder.binding.imgAppIcon.setImageDrawable(app.icon)
        holder.binding.tvAppName.text = app.appName
        holder.binding.tvAppPackageName.text = app.packageName
        // buttonText returns a string resource id, which setText(int) resolves.
        holder.binding.btnHide.setText(buttonText(app))
        // Set again on each bind, so a recycled row acts on the app it shows now.
        holder.binding.btnHide.setOnClickListener { onButton(app) }
    }

    override fun getItemCount() = apps.size
}
