/*
 * Finishes setting up a new managed profile once the system reports that provisioning is done. It
 * names the profile, opens one intent route in each direction across the profile boundary, enables
 * the profile, switches which launcher alias is active, and opens the profile's main screen.
 */
package com.hello.sandbox.profile.owner

import android.app.admin.DeviceAdminReceiver
import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import com.hello.miheapp.R
import com.hello.sandbox.profile.owner.ui.act.ProfileMainActivity
import com.hello.sandbox.profile.owner.utils.Util
import com.hello.sandbox.util.SplashHelper

/** The admin component of the work profile this app owns (the profile owner). */
class AdminReceiver : DeviceAdminReceiver() {
    override fun onProfileProvisioningComplete(context: Context, intent: Intent) {
        val dpm = context.getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager
        val admin = Util.admin(context)
        dpm.setProfileName(admin, context.getString(R.string.profile_space_name))
        // Lets intents with ACTION_PROFILE_SPACE from the parent user reach this profile;
        // CATEGORY_DEFAULT is needed for implicit activity intents to match.
        dpm.addCrossProfileIntentFilter(admin, IntentFilter(Util.ACTION_PROFILE_SPACE).apply { addCategory(Intent.CATEGORY_DEFAULT) },
            DevicePolicyManager.FLAG_PARENT_CAN_ACCESS_MANAGED)
        // The reverse route: intents with ACTION_BASE_SPACE from this profile may reach the parent
        // user.
        dpm.addCrossProfileIntentFilter(admin, IntentFilter(Util.ACTION_BASE_SPACE).apply { addCategory(Intent.CATEGORY_DEFAULT) },
            DevicePolicyManager.FLAG_MANAGED_CAN_ACCESS_PARENT)
        dpm.setProfileEnabled(admin)
        // Component states are per user: inside the profile the launcher entry opens the work space's splash
        for ((alias, state) in mapOf(SplashHelper.ALIAS_PROFILE_OWNER to PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                SplashHelper.ALIAS_DEFAULT to PackageManager.COMPONENT_ENABLED_STATE_DISABLED)) {
            // DONT_KILL_APP keeps this process alive while its own components change state.
            context.packageManager.setComponentEnabledSetting(ComponentName(context, alias), state, PackageManager.DONT_KILL_APP)
        }
        // A receiver's context is not an activity, so FLAG_ACTIVITY_NEW_TASK is required.
        context.startActivity(Intent(context, ProfileMainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
