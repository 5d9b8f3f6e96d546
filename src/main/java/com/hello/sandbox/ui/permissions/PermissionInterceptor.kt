package com.hello.sandbox.ui.permissions

import android.app.Activity
import com.hello.miheapp.R
import com.hello.sandbox.view.BasePopup
import com.hello.sandbox.view.showPopup
import s3.IPermissionInterceptor
import s3.c0_2
import s3.g_2

/** Explains the permission with [title] and [description] first; the request goes out once the user agrees. */
class PermissionInterceptor(private val title: String, private val description: String) : IPermissionInterceptor {
    override fun launchPermissionRequest(activity: Activity, permissions: MutableList<String>, callback: g_2) {
        BasePopup(
            activity, title, description, { c0_2.request(activity, permissions, callback) }, null,
            activity.getString(R.string.popup_confirm), activity.getString(R.string.popup_cancel)
        ).showPopup(activity)
    }
}
