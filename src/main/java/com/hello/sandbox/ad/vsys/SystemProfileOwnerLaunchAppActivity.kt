/*
 * Opens an app through AppUtil after a splash ad. launchProfileOwnerApp starts
 * SystemProfileOwnerLaunchAppActivity with the app's name, package and source dir. The activity
 * only sets its title, and when the ad closes it launches the app, sets the ADLauncherActivity
 * flags and finishes.
 */
package com.hello.sandbox.ad.vsys

import android.content.Context
import android.content.Intent
import com.hello.sandbox.ad.ADLauncherActivity
import com.hello.sandbox.profile.owner.utils.AppUtil

fun launchProfileOwnerApp(
    context: Context,
    thirdAppPackageName: String,
    thirdAppName: String,
    thirdAppSourceDir: String
) {
    val intent = Intent(context, SystemProfileOwnerLaunchAppActivity::class.java)
    intent.putExtra("key_app_name", thirdAppName)
    intent.putExtra("key_app_package", thirdAppPackageName)
    intent.putExtra("key_app_source_dir", thirdAppSourceDir)
    // No NEW_TASK flag is added, so the context must be able to start activities without it, as an
    // Activity can.
    context.startActivity(intent)
}

class SystemProfileOwnerLaunchAppActivity : SystemAdSplashAct() {
    override fun initAction(appName: String, appPackage: String, appSourceDir: String) {
        viewBinding.splashTitle.text = "请您耐心等待，我们正在加速打开应用"
    }

    override fun onSplashAdClose() {
        super.onSplashAdClose()
        val packageName = intent.getStringExtra("key_app_package")
        val sourceDir = intent.getStringExtra("key_app_source_dir")
        AppUtil.launchApp(this, packageName!!, sourceDir!!)
        ADLauncherActivity.hasLaunchApp = true
        ADLauncherActivity.needShowFeedBackDlg = true
        finish()
    }
}
