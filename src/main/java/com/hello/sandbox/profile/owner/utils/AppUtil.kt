package com.hello.sandbox.profile.owner.utils

import android.app.Activity
import com.hello.sandbox.profile.owner.ui.act.ProfileOwnerEmptyActivity

object AppUtil {
    /** Shows the app in this space and opens it; an app not installed here is installed from [sourceDir]. */
    @JvmStatic
    fun launchApp(activity: Activity, packageName: String, sourceDir: String) {
        runCatching { Util.hiddenApplication(activity, packageName, false) }
        val intent = activity.packageManager.getLaunchIntentForPackage(packageName)
        if (intent != null) {
            activity.startActivity(intent)
            return
        }
        Util.startActivity(activity, Util.ACTION_PROFILE_SPACE, ProfileOwnerEmptyActivity::class.java) {
            it.putExtra("key_action_custom", 1)
            it.putExtra("key_install_app_package_name", packageName)
            it.putExtra("key_install_app_source_dir", sourceDir)
        }
    }
}
