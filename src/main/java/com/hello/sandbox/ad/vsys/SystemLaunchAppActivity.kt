/*
 * Launches a sandboxed app behind a splash ad. launchApp looks up the package for the given user
 * and returns silently when it is unknown. Otherwise it starts SystemLaunchAppActivity with the
 * app's label, source dir, original intent and user id. The activity prepares the app process
 * through its view model and waits for both that and the ad closing (adShowComplete from the base
 * class), in either order. startLauncherIntent then runs once: it starts the generated launcher
 * intent or passes the original intent to the sandbox activity manager, sets the
 * ADLauncherActivity flags and finishes.
 */
package com.hello.sandbox.ad.vsys

import android.content.Intent
import com.hello.sandbox.SandBoxCore
import com.hello.sandbox.ad.ADLauncherActivity

fun launchApp(intent: Intent, userId: Int) {
    val packageName = intent.getPackage()
    val yAppInfo =
        SandBoxCore.getBPackageManager().getPackageInfo(packageName, 0, userId)
            ?: return
    val splashIntent = Intent(
        SandBoxCore.getContext(), SystemLaunchAppActivity::class.java
    ).apply {
        this.putExtra(
            "key_app_name",
            yAppInfo.applicationInfo!!.loadLabel(SandBoxCore.getContext().getPackageManager())
        )
        this.putExtra("key_app_package", intent.getPackage())
        this.putExtra("key_app_source_dir", yAppInfo.applicationInfo!!.sourceDir)
        this.putExtra(KEY_APP_LAUNCH_INTENT, intent)
        this.putExtra(KEY_APP_USER_ID, userId)
        // NEW_TASK is needed because the activity is started from the application context, not
        // from an activity.
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }

    SandBoxCore.getContext().startActivity(splashIntent)
}

class SystemLaunchAppActivity : SystemAdSplashAct() {
    private var appProcessReady = false
    private var startLauncherIntent = false
    /**
     * Defaults to user 0 when the extra is absent.
     */
    private val appUserId by lazy { intent.getIntExtra(KEY_APP_USER_ID, 0) }

    private val viewModel: SystemLaunchAppActViewModel by lazy {
        createViewModel(SystemLaunchAppActViewModel::class.java)
    }

    override fun initAction(appName: String, appPackage: String, appSourceDir: String) {
        val data = intent.getParcelableExtra<Intent>(KEY_APP_LAUNCH_INTENT)
        // Without a launch intent there is nothing to launch, so the screen closes before any
        // process work starts.
        if (data == null) {
            finish()
            return
        }
        viewModel.initAppProcess(data, appUserId)
        viewModel.appProcessObserver.observe(this) {
            processReady(data)
        }
    }

    private fun processReady(data: Intent?) {
        appProcessReady = true
        startLauncherIntent(data, appUserId)
    }

    override fun onSplashAdClose() {
        super.onSplashAdClose()
        val data = intent.getParcelableExtra<Intent>(KEY_APP_LAUNCH_INTENT) ?: return
        startLauncherIntent(data, appUserId)
    }

    @Synchronized
    private fun startLauncherIntent(data: Intent?, userId: Int) {
        // Both the process callback and the ad-close callback reach this method; after the first
        // launch this guard stops a second one.
        if (startLauncherIntent) return
        if (appProcessReady && adShowComplete) {
            val launcherIntent = SandBoxCore.getBActivityManager()
                .generateLauncherIntent(data, userId)
            if (launcherIntent != null) {
                startActivity(launcherIntent)
            } else {
                SandBoxCore.getBActivityManager().startActivity(data, userId)
            }
            ADLauncherActivity.hasLaunchApp = true
            ADLauncherActivity.needShowFeedBackDlg = true
            finish()
            startLauncherIntent = true
        }
    }

    companion object {
        @JvmStatic
        fun onAppProcessReady(act: SystemLaunchAppActivity, data: Intent?, ready: Boolean?) = act.processReady(data)
    }
}

const val KEY_APP_LAUNCH_INTENT = "key_app_launch_intent"
const val KEY_APP_USER_ID = "key_app_user_id"
