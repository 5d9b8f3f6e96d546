package com.hello.sandbox.profile.owner.utils

import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.LauncherApps
import android.os.Process
import android.os.UserHandle
import android.os.UserManager
import com.hello.sandbox.profile.owner.AdminReceiver

/** Work-mode (profile owner) calls through DevicePolicyManager for this app's admin component. */
object Util {
    const val ACTION_PROFILE_SPACE = "com.hello.sandbox.profile.owner.START_PROFILE_SPACE_EMPTY_ACTIVITY"
    const val ACTION_BASE_SPACE = "com.hello.sandbox.profile.owner.START_BASE_SPACE_EMPTY_ACTIVITY"

    @JvmStatic
    fun admin(context: Context) = ComponentName(context, AdminReceiver::class.java)

    private fun dpm(context: Context) = context.getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager

    /** True inside the work profile this app owns. */
    @JvmStatic
    fun isProfileOwner(context: Context) = dpm(context).isProfileOwnerApp(context.packageName)

    /** The other profile of this device user (the work space seen from the base space), or null. */
    @JvmStatic
    fun otherProfile(context: Context): UserHandle? =
        (context.getSystemService(Context.USER_SERVICE) as UserManager).userProfiles.firstOrNull { it != Process.myUserHandle() }

    /** Gives up the profile: a managed profile is removed, otherwise the owner is cleared. */
    @JvmStatic
    fun clearProfileOwner(context: Context) {
        val dpm = dpm(context)
        if (!dpm.isProfileOwnerApp(context.packageName)) return
        if (dpm.isManagedProfile(admin(context))) dpm.wipeData(0) else dpm.clearProfileOwner(admin(context))
    }

    @JvmStatic
    fun enableSystemApp(context: Context, packageName: String) {
        dpm(context).enableSystemApp(admin(context), packageName)
    }

    @JvmStatic
    fun hiddenApplication(context: Context, packageName: String, hidden: Boolean): Boolean =
        dpm(context).setApplicationHidden(admin(context), packageName, hidden)

    @JvmStatic
    fun isHidden(context: Context, packageName: String): Boolean =
        runCatching { dpm(context).isApplicationHidden(admin(context), packageName) }.getOrDefault(false)

    /** Starts the launcher activity of [intent] in the profile of user [userId]. */
    @JvmStatic
    fun launchThirdPartApp(context: Context, intent: Intent, userId: Int) {
        val component = intent.component ?: return
        (context.getSystemService(Context.LAUNCHER_APPS_SERVICE) as LauncherApps)
            .startMainActivity(component, UserHandle.getUserHandleForUid(userId * 100000), intent.sourceBounds, null)
    }

    /**
     * Starts [action] in the other space when a cross-profile filter forwards it there, else [cls]
     * of this app.
     */
    @JvmStatic
    fun startActivity(context: Context, action: String, cls: Class<*>, configure: (Intent) -> Unit) {
        val intent = Intent(action).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        configure(intent)
        val forwarder = context.packageManager.queryIntentActivities(intent, 0)
            .firstOrNull { it.activityInfo.packageName != context.packageName }
        if (forwarder != null) {
            intent.setClassName(forwarder.activityInfo.packageName, forwarder.activityInfo.name)
        } else {
            intent.setClass(context, cls)
        }
        context.startActivity(intent)
    }
}
