package com.hello.sandbox.profile.owner.ui.data

import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import androidx.lifecycle.MutableLiveData
import com.hello.sandbox.profile.owner.utils.Util

/** One app of the work space (hidden apps included). */
data class ProfileApp(
    val packageName: String,
    val appName: String,
    val icon: Drawable?,
    val sourceDir: String,
    val hidden: Boolean
)

/** The apps of the work space and the package list the base space last sent (action 8). */
object ProfileAppManager {
    private val baseSpaceInstalledPackages = ArrayList<String>()
    val appsLive = MutableLiveData<List<ProfileApp>>()

    @JvmStatic
    fun saveBaseSpaceInstalledPackages(packages: ArrayList<String>) {
        baseSpaceInstalledPackages.clear()
        baseSpaceInstalledPackages.addAll(packages)
    }

    @JvmStatic
    fun getBaseSpaceInstalledPackages(): List<String> = ArrayList(baseSpaceInstalledPackages)

    /** Packages with a launcher activity in this space, hidden ones included. */
    @JvmStatic
    fun launcherPackages(context: Context): List<String> =
        context.packageManager.queryIntentActivities(
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), PackageManager.MATCH_UNINSTALLED_PACKAGES
        ).map { it.activityInfo.packageName }.distinct()

    /** Launchable apps of this space, system apps ([system] true) or the others (except this app). */
    @JvmStatic
    fun loadApps(context: Context, system: Boolean): List<ProfileApp> {
        val pm = context.packageManager
        return launcherPackages(context).filter { it != context.packageName }.mapNotNull {
            val info = runCatching { pm.getApplicationInfo(it, PackageManager.MATCH_UNINSTALLED_PACKAGES) }.getOrNull()
            if (info == null || (info.flags and ApplicationInfo.FLAG_SYSTEM != 0) != system) null
            else ProfileApp(it, info.loadLabel(pm).toString(), info.loadIcon(pm), info.sourceDir, Util.isHidden(context, it))
        }
    }

    /** The user apps the work-mode home lists. */
    @JvmStatic
    fun getApps(context: Context): List<ProfileApp> = loadApps(context, false)

    @JvmStatic
    fun refresh(context: Context) {
        appsLive.value = getApps(context)
    }
}
