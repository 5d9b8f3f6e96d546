package model

import android.graphics.drawable.Drawable

/** One app row: a device app in the pickers, or an app installed in the sandbox for [userId]. */
data class AppListItem(
    val name: String,
    val packageName: String,
    val sourceDir: String,
    val icon: Drawable?,
    val userId: Int = 0
)
