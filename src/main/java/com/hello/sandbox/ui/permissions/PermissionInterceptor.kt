/*
 * Puts a confirm popup built from title and description in front of the permission library's
 * request. Only the popup's confirm action launches PermissionFragment, with the same permissions
 * and callback it was handed.
 */
package com.hello.sandbox.ui.permissions

import android.app.Activity
import com.hello.miheapp.R
import com.hello.sandbox.view.BasePopup
import com.hello.sandbox.view.showPopup
import com.hjq.permissions.IPermissionInterceptor
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.PermissionFragment

/** Explains the permission with [title] and [description] first; the request goes out once the user agrees. */
class PermissionInterceptor(private val title: String, private val description: String) : IPermissionInterceptor {
    override fun launchPermissionRequest(activity: Activity, permissions: MutableList<String>, callback: OnPermissionCallback) {
        // The fourth argument runs on confirm; no cancel action is given and this code does not
        // call callback on decline.
        BasePopup(
            activity, title, description, { PermissionFragment.launch(activity, permissions, callback) }, null,
            activity.getString(R.string.popup_confirm), activity.getString(R.string.popup_cancel)
        ).showPopup(activity)
    }
}
