/*
 * Talks to the sandbox engine through SandBoxCore for per-user listing, installing, launching, GMS
 * and user creation. It reads the device PackageManager for the device's own apps and for the GMS
 * APK path. Xposed module on/off state is kept in shared preferences under "xp_enable_" plus the
 * package name, read by xpModules and written by setXpEnabled. The object has no mutable state of
 * its own.
 */
package top.niunaijun.blackboxa.view.apps

import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import bean.XpModule
import com.hello.miheapp.R
import com.hello.sandbox.SandBoxCore
import com.hello.sandbox.ad.vsys.launchApp
import com.hello.sandbox.util.SharedPrefUtils
import model.AppListItem
import model.GmsManagedItem
import model.GmsToggleResult

/** Reads and changes what the sandbox engine holds per user; also lists the device's own apps. */
object AppsRepository {
    const val GMS_PACKAGE = "com.google.android.gms"

    private val context: Context get() = SandBoxCore.getContext()

    /**
     * Label and icon come from the device PackageManager even for sandbox packages; a null
     * sourceDir becomes an empty string.
     */
    private fun item(pm: PackageManager, info: ApplicationInfo, userId: Int) = AppListItem(
        info.loadLabel(pm).toString(), info.packageName, info.sourceDir ?: "", info.loadIcon(pm), userId
    )

    /** The device's apps that are not part of the system, except this app. */
    fun deviceApps(context: Context): List<AppListItem> =
        context.packageManager.getInstalledApplications(0)
            .filter { it.flags and ApplicationInfo.FLAG_SYSTEM == 0 && it.packageName != context.packageName }
            .map { item(context.packageManager, it, 0) }
            .sortedBy { it.name }

    /**
     * Packages without applicationInfo are dropped, and the list keeps the engine's order, unlike
     * deviceApps, which sorts by name.
     */
    fun installedApps(userId: Int): List<AppListItem> =
        SandBoxCore.getBPackageManager().getInstalledPackages(0, userId)
            .mapNotNull { it.applicationInfo }
            .map { item(context.packageManager, it, userId) }

    fun ensureUser(userId: Int) {
        // Creates the user only when no engine user has this id, so repeated calls do nothing.
        if (SandBoxCore.get().users.none { it.id == userId }) {
            SandBoxCore.get().createUser(userId)
        }
    }

    fun install(source: String, userId: Int) = SandBoxCore.getBPackageManager().installPackageAsUser(source, userId)

    /** Starts the launch splash for the app; false when it is not installed for [userId]. */
    fun launch(packageName: String, userId: Int): Boolean {
        if (!SandBoxCore.getBPackageManager().isInstalled(packageName, userId)) return false
        launchApp(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(packageName), userId)
        return true
    }

    /** Sandbox apps of user 0 that declare themselves Xposed modules. */
    fun xpModules(): List<XpModule> =
        SandBoxCore.getBPackageManager().getInstalledPackages(PackageManager.GET_META_DATA, 0)
            .mapNotNull { it.applicationInfo }
            .filter { it.metaData?.containsKey("xposedmodule") == true }
            .map {
                // The description falls back to an empty string, and the enabled flag falls back
                // to false when no preference is stored.
                XpModule(
                    it.loadLabel(context.packageManager).toString(),
                    it.metaData.getString("xposeddescription") ?: "",
                    it.packageName,
                    SharedPrefUtils.getBooleanData(context, "xp_enable_" + it.packageName, false)
                )
            }

    fun setXpEnabled(module: XpModule, enable: Boolean) {
        // The preference is written before the object changes, which keeps the passed module in
        // step with what xpModules will read next time.
        SharedPrefUtils.saveData(context, "xp_enable_" + module.packageName, enable)
        module.enable = enable
    }

    fun gmsItems(): List<GmsManagedItem> = SandBoxCore.get().users.map {
        // A user without a name is shown as "User " plus its id, for example "User 2".
        GmsManagedItem(it.id, it.name ?: "User ${it.id}", SandBoxCore.getBPackageManager().isInstalled(GMS_PACKAGE, it.id))
    }

    /** Installs the device's GMS into user [id], or removes it. */
    fun toggleGms(id: Int, enable: Boolean): GmsToggleResult {
        if (!enable) {
            SandBoxCore.getBPackageManager().uninstallPackageAsUser(GMS_PACKAGE, id)
            return GmsToggleResult(id, true, context.getString(R.string.gms_close_success))
        }
        val source = try {
            context.packageManager.getApplicationInfo(GMS_PACKAGE, 0).sourceDir
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
        // The install is tried only when the device has GMS; a failed lookup gives ok false and
        // the open-fail message.
        val ok = source != null && SandBoxCore.getBPackageManager().installPackageAsUser(source, id)
        return GmsToggleResult(id, ok, context.getString(if (ok) R.string.gms_open_success else R.string.gms_open_fail))
    }
}
