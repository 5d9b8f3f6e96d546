/*
 * onCreate picks one of three paths. Inside the work profile it forwards to ProfileMainActivity.
 * When auto-open is requested and a profile exists, it goes straight to openProfileSpace.
 * Otherwise it shows the guide layout, and onGuideClick runs openProfileOwner, which either opens
 * the existing profile or starts system provisioning; that result returns through onActivityResult
 * under REQ_PROVISION.
 */
package com.hello.sandbox.profile.owner.ui.act

import android.app.admin.DevicePolicyManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.LauncherApps
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.hello.miheapp.R
import com.hello.sandbox.autotracker.SensorsAnalyticsSdkHelper
import com.hello.sandbox.common.util.ToastUtil
import com.hello.sandbox.profile.owner.ui.data.ProfileAppManager
import com.hello.sandbox.profile.owner.utils.ActivityStack
import com.hello.sandbox.profile.owner.utils.Util
import com.hello.sandbox.ui.base.BaseAct
import top.niunaijun.blackboxa.app.push.PushMessage

/**
 * Turns work mode on: inside the work profile it opens ProfileMainActivity; in the base space it
 * opens the work profile when there is one (at once when [KEY_AUTO_OPEN]), else creates it through
 * the system's managed-profile provisioning.
 */
class OpenProfileOwnerGuideActivity : BaseAct() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read before the branches but passed on only when this activity already runs in the work
        // profile.
        val pushMessage = intent.getParcelableExtra<PushMessage>(KEY_PUSH)
        if (Util.isProfileOwner(this)) {
            ProfileMainActivity.start(this, pushMessage)
            finish()
            return
        }
        // Auto-open with no existing profile falls through to the guide screen.
        if (intent.getBooleanExtra(KEY_AUTO_OPEN, false) && Util.otherProfile(this) != null) {
            openProfileSpace()
            return
        }
        setContentView(R.layout.activity_open_profile_owner_guide)
        // The switch flag only changes the title text; the rest of the guide is the same.
        if (intent.getBooleanExtra(KEY_SWITCH_VERSION, false)) {
            findViewById<TextView>(R.id.tv_profile_guide_title)!!.setText(R.string.profile_guide_switch_title)
        }
        findViewById<View>(R.id.btn_profile_guide_open)!!.setOnClickListener(ViewClickListener(this, 0))
        // View.post queues the step on the main thread, so it runs after onCreate returns, not
        // inside it.
        window.decorView.post(GuideRunnable.FIRST)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed provisioning leaves this activity open.
        if (requestCode == REQ_PROVISION && resultCode == RESULT_OK) {
            // The profile finishes setting itself up in AdminReceiver.onProfileProvisioningComplete.
            PromptRunnable.FIRST.run()
            finish()
        }
    }

    /**
     * Checks for a profile again, because one can exist even when the auto-open path was not
     * taken. Provisioning with this app's admin component starts only when no profile exists.
     */
    private fun openProfileOwner() {
        if (Util.otherProfile(this) != null) {
            openProfileSpace()
            return
        }
        val provision = Intent(DevicePolicyManager.ACTION_PROVISION_MANAGED_PROFILE)
            .putExtra(DevicePolicyManager.EXTRA_PROVISIONING_DEVICE_ADMIN_COMPONENT_NAME, Util.admin(this))
        try {
            startActivityForResult(provision, REQ_PROVISION)
        } catch (e: ActivityNotFoundException) {
            // Devices with no activity that handles managed-profile provisioning get a toast here
            // instead of an uncaught exception.
            ToastUtil.alert(R.string.profile_guide_not_support)
        }
    }

    /** Sends this space's apps over (action 8), opens this app in the work profile and closes this space's screens. */
    private fun openProfileSpace() {
        // With no other profile, nothing is sent and the activity stays open.
        val profile = Util.otherProfile(this) ?: return
        Util.startActivity(this, Util.ACTION_PROFILE_SPACE, ProfileOwnerEmptyActivity::class.java) {
            it.putExtra("key_action_custom", 8)
            it.putStringArrayListExtra("key_sys_installed_packages", ArrayList(ProfileAppManager.launcherPackages(this)))
        }
        val launcherApps = getSystemService(Context.LAUNCHER_APPS_SERVICE) as LauncherApps
        // Starts the first launchable activity of this package in the profile; if there is none,
        // nothing starts but the steps below still run.
        launcherApps.getActivityList(packageName, profile).firstOrNull()?.let {
            launcherApps.startMainActivity(it.componentName, profile, null, null)
        }
        finish()
        // finish() only schedules the close, so this step runs while the activity still exists.
        CleanupRunnable.FIRST.run()
    }

    companion object {
        /**
         * onActivityResult matches on this code to recognise the provisioning result.
         */
        private const val REQ_PROVISION = 10100
        private const val KEY_FROM_SETTINGS = "key_from_settings"
        private const val KEY_SWITCH_VERSION = "key_is_switch_version"
        private const val KEY_AUTO_OPEN = "key_auto_open"
        private const val KEY_PUSH = "push_handler.push_arg"

        /**
         * autoOpen defaults to false, so callers get the guide screen unless they ask to skip it;
         * pushMessage is passed on only on the work-profile path.
         */
        fun start(
            context: Context,
            fromSettings: Boolean,
            isSwitchVersion: Boolean,
            autoOpen: Boolean = false,
            pushMessage: PushMessage? = null
        ) {
            context.startActivity(
                Intent(context, OpenProfileOwnerGuideActivity::class.java)
                    .putExtra(KEY_FROM_SETTINGS, fromSettings)
                    .putExtra(KEY_SWITCH_VERSION, isSwitchVersion)
                    .putExtra(KEY_AUTO_OPEN, autoOpen)
                    .putExtra(KEY_PUSH, pushMessage)
            )
        }

        /** The guide page has been shown. */
        @JvmStatic
        fun onGuideStep() {
            SensorsAnalyticsSdkHelper.getInstance().trackPV("open_work_mode_guide")
        }

        /** The "立即开启" button. */
        @JvmStatic
        fun onGuideClick(activity: OpenProfileOwnerGuideActivity, view: View) {
            activity.openProfileOwner()
        }

        /** Provisioning accepted: tells the user to finish the system's setup. */
        fun onPromptStep() {
            ToastUtil.alert(R.string.profile_guide_opening)
        }

        /** Work mode is open: the base-space screens close. */
        fun onCleanupStep() {
            ActivityStack.finishAllActivity()
        }
    }
}
