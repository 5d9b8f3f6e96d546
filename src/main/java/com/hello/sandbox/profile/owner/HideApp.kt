package com.hello.sandbox.profile.owner

import android.content.Context
import com.hello.sandbox.profile.owner.ui.data.ProfileAppManager
import com.hello.sandbox.profile.owner.utils.Util

/** Hides every launchable app of this space except this app itself. */
fun hideAllApp(context: Context) {
    ProfileAppManager.launcherPackages(context).filter { it != context.packageName }
        .forEach { runCatching { Util.hiddenApplication(context, it, true) } }
}

/** Hides the apps the work-mode home lists. */
fun hideAllAppFromProfileAppManager(context: Context) {
    ProfileAppManager.getApps(context).forEach { runCatching { Util.hiddenApplication(context, it.packageName, true) } }
}
