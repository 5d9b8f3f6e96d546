package com.hello.sandbox.profile.owner

import android.app.admin.DeviceAdminReceiver
import android.app.admin.DevicePolicyManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.hello.miheapp.R
import com.hello.sandbox.profile.owner.ui.act.ProfileMainActivity
import com.hello.sandbox.profile.owner.utils.Util

/** The admin component of the work profile this app owns (the profile owner). */
class AdminReceiver : DeviceAdminReceiver() {
    override fun onProfileProvisioningComplete(context: Context, intent: Intent) {
        val dpm = context.getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager
        val admin = Util.admin(context)
        dpm.setProfileName(admin, context.getString(R.string.profile_space_name))
        dpm.addCrossProfileIntentFilter(admin, IntentFilter(Util.ACTION_PROFILE_SPACE).apply { addCategory(Intent.CATEGORY_DEFAULT) },
            DevicePolicyManager.FLAG_PARENT_CAN_ACCESS_MANAGED)
        dpm.addCrossProfileIntentFilter(admin, IntentFilter(Util.ACTION_BASE_SPACE).apply { addCategory(Intent.CATEGORY_DEFAULT) },
            DevicePolicyManager.FLAG_MANAGED_CAN_ACCESS_PARENT)
        dpm.setProfileEnabled(admin)
        context.startActivity(Intent(context, ProfileMainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
