/*
 * Holds one recycler row and builds its view binding lazily, on the first access to binding. It
 * looks up the hide button, icon, name and package-name views in that order. The binding is cached
 * after the first successful build, while a missing child throws instead.
 */
package com.hello.sandbox.profile.owner.ui.act

import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.hello.miheapp.R
import top.niunaijun.blackboxa.databinding.ActivitySystemAppListItemBinding

class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding: ActivitySystemAppListItemBinding by lazy {
            // id always names the view being looked up at that moment, so a failed lookup makes
            // the exception report the first missing view's resource name.
            var id = R.id.btn_hide
            val btnHide = ViewBindings.findChildViewById<Button>(itemView, R.id.btn_hide)
            if (btnHide != null) {
                id = R.id.img_app_icon
                val imgAppIcon = ViewBindings.findChildViewById<AppCompatImageView>(itemView, R.id.img_app_icon)
                if (imgAppIcon != null) {
                    id = R.id.tv_app_name
                    val tvAppName = ViewBindings.findChildViewById<TextView>(itemView, R.id.tv_app_name)
                    if (tvAppName != null) {
                        id = R.id.tv_app_package_name
                        val tvAppPackageName = ViewBindings.findChildViewById<TextView>(itemView, R.id.tv_app_package_name)
                        if (tvAppPackageName != null) {
                            // The row's root view must be a RelativeLayout, or this cast throws.
                            return@lazy ActivitySystemAppListItemBinding(
                                itemView as RelativeLayout,
                                btnHide,
                                imgAppIcon,
                                tvAppName,
                                tvAppPackageName
                            )
                        }
                    }
                }
            }
            val resourceName = itemView.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
    }
