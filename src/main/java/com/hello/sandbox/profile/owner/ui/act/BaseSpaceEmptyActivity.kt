/*
 * Runs one requested action, then usually closes itself, so it works as a hand-off screen.
 * doAction picks a branch by its integer code and reads that branch's extras from the launching
 * intent. Most branches start another screen and finish at once. The third-party launch branch
 * goes through an overlay-permission check, then an optional game guide, and ends by sending
 * action 4 to ProfileOwnerEmptyActivity. Branch 14 stays open with a loading view until the app
 * list loads or a logout event arrives; logout then routes to the login screen.
 */
package com.hello.sandbox.profile.owner.ui.act

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Parcelable
import android.provider.Settings
import android.text.TextUtils
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.cosmos.photon.push.PhotonPushManager
import com.hello.sandbox.Constant
import com.hello.sandbox.ad.ADHelper
import com.hello.sandbox.autotracker.SensorsAnalyticsSdkHelper
import com.hello.sandbox.profile.owner.WatchingAccessibilityService
import com.hello.sandbox.profile.owner.utils.Util
import com.hello.sandbox.ui.WebviewAct
import com.hello.sandbox.ui.about.AboutAct
import com.hello.sandbox.ui.appIcon.ChangeAppIconActivity
import com.hello.sandbox.ui.guide.OpenGameGuideHelper
import com.hello.sandbox.ui.home.DrawOverlaysPopup
import com.hello.sandbox.ui.home.HomeAct
import com.hello.sandbox.ui.lock.AppLockActivity
import com.hello.sandbox.ui.password.SettingPasswordActivity
import com.hello.sandbox.ui.rating.HideRatingAct
import com.hello.sandbox.ui.screen.ScreenOrientationActivity
import com.hello.sandbox.ui.search.InstallPromptPopup
import com.hello.sandbox.ui.setting.TestToolActivity
import com.hello.sandbox.ui.splash.LoginAct
import com.hello.sandbox.user.UserManager
import com.hello.sandbox.user.UserUtils
import com.hello.sandbox.util.SharedPrefUtils
import com.hello.sandbox.util.SplashHelper
import com.hello.sandbox.util.WorkModeUtil
import java.io.File
import model.AppListItem
import org.json.JSONObject
import factory.AppsFactoryHolder
import top.niunaijun.blackboxa.app.App
import top.niunaijun.blackboxa.app.push.PushHelper
import top.niunaijun.blackboxa.view.apps.AppsFactory
import top.niunaijun.blackboxa.view.apps.AppsViewModel

class BaseSpaceEmptyActivity: ProfileOwnerEmptyActivity() {
    /**
     * Codes with no branch do nothing, and the activity stays open. Branches 5, 14 and 17 may wait
     * on a popup, dialog or LiveData event before they finish; the rest finish right after
     * starting their target.
     */
    override fun doAction(action: Int) {
        when (action) {
            2 -> {
                // Reports the switch to analytics, stores work mode 2, then lets the App instance
                // run its normal-mode handling before closing.
                val data = JSONObject()
                data.put("mode_name", "work_mode")
                SensorsAnalyticsSdkHelper.getInstance().trackMC("e_switch_mode_success", data)
                WorkModeUtil.saveWorkMode(this, 2)
                App.get().apply {
                    handleAppEnterNormalMode()
                }
                finish()
            }
            3 -> {
                WorkModeUtil.saveWorkMode(this, 1)
                // The tab index comes from the caller and defaults to 0 when the extra is absent;
                // work mode 1 is saved before the home screen starts.
                val startTab = intent.getIntExtra("key_start_base_space_home_act_tab", 0)
                HomeAct.start(this, true, true, null, false, startTab)
                finish()
            }
            4 -> {
                val user = intent.getIntExtra("key_user_id", 0)
                // This local intent shadows the activity's own intent for the rest of the branch.
                // User 0, which is also the default when the extra is missing, counts as no
                // target, so the activity just finishes.
                val intent = intent.getParcelableExtra<Intent>("key_start_app_intent")
                if (intent != null && user != 0) {
                    Util.launchThirdPartApp(this, intent, user)
                    finish()
                } else {
                    finish()
                }
            }
            5 -> {
                val pkgName = intent.getStringExtra("key_third_package_name")
                val appName = intent.getStringExtra("key_third_app_name")
                val sourceDir = intent.getStringExtra("key_third_app_source_dir")
                // The package name and source dir must both be non-empty, or the branch ends at
                // once.
                if (TextUtils.isEmpty(pkgName) || TextUtils.isEmpty(sourceDir)) {
                    finish()
                    return
                }

                WatchingAccessibilityService.setSilence(false)
                // Without overlay permission a popup is shown first. Its continue callback runs
                // the same launch path, while its settings button goes through
                // activityResultLauncher, which finishes the activity once settings return.
                if (!Settings.canDrawOverlays(this)) {
                    showDrawOverlaysPopup(this) {
                        doAfterCheckDrawOverlaysPopup(pkgName!!, appName!!, sourceDir!!)
                    }
                } else {
                    doAfterCheckDrawOverlaysPopup(pkgName!!, appName!!, sourceDir!!)
                }
            }
            18 -> {
                // If a password is set, the flow goes through the lock screen; otherwise it goes
                // through whichever splash activity SplashHelper picks. Either way the push
                // argument is forwarded unchanged, even when it is null.
                val nextIntent = if(UserUtils.hasSetPassword()) {
                    Intent(this, AppLockActivity::class.java)
                } else {
                    Intent(this, SplashHelper.getSplashActivity(this))
                }
                val pushArg =
                    intent.getParcelableExtra<Parcelable>("push_handler.push_arg")
                nextIntent.putExtra("push_handler.push_arg", pushArg)
                startActivity(nextIntent)
                finish()
            }
            9 -> {
                // Branches 9, 10, 13 and 19 all pass start_from_profile_owner=true to the screen
                // they start.
                startActivity(Intent(this, SettingPasswordActivity::class.java).putExtra(
                    "start_from_profile_owner", true))
                finish()
            }
            10 -> {
                startActivity(Intent(this, ChangeAppIconActivity::class.java).putExtra(
                    "start_from_profile_owner", true))
                finish()
            }
            11 -> {
                WebviewAct.start(
                    this,
                    Constant.URL_APP_FEEDBACK,
                    "联系客服", true
                )
                finish()
            }
            12 -> {
                AboutAct.start(this, true)
                finish()
            }
            13 -> {
                startActivity(Intent(this, ScreenOrientationActivity::class.java).putExtra(
                    "start_from_profile_owner", true))
                finish()
            }
            14 -> {
                // This branch does not finish by itself. The loading view stays up until logout
                // runs, and logout is the only place in this class that hides it and finishes.
                showLoading()
                val factory: AppsFactory = AppsFactoryHolder.createAppsFactory()
                // The view model is scoped to this activity, so its observers stop along with it.
                // Each loaded list is fed straight back into submitAppList.
                val viewModel = ViewModelProvider(this, factory)[AppsViewModel::class.java]
                viewModel.mLoadViewLiveData.observe(this) {
                    viewModel.submitAppList(it)
                }
                // logs the user out and restarts the login flow
                viewModel.mVSysEventVOLD.observe(this) {
                    logout()
                }
                viewModel.loadApps(0)
            }
            16 -> {
                WebviewAct.start(
                    this, Constant.URL_APP_TUTORIAL_PRO,
                    "新手教程", true
                )
                finish()
            }
            17 -> {
                val pkgName = intent.getStringExtra("key_install_app_package_name")
                val from = intent.getStringExtra("key_install_app_from")
                if (pkgName.isNullOrEmpty()) {
                    finish()
                    return
                }
                // systemInstall is true when the package manager knows the package, and then a
                // confirm popup is shown. Otherwise the package name goes to
                // ProfileOwnerEmptyActivity as action 7 and this activity finishes.
                if(systemInstall(pkgName)) {
                    installApp(pkgName, from!!)
                } else {
                    Util.startActivity(this, "com.hello.sandbox.profile.owner.START_PROFILE_SPACE_EMPTY_ACTIVITY", ProfileOwnerEmptyActivity::class.java) { intent ->
                        intent.putExtra("key_action_custom", 7)
                        intent.putExtra("key_install_app_package_name", pkgName)
                    }
                    finish()
                }
            }
            19 -> {
                startActivity(Intent(this, HideRatingAct::class.java).putExtra("start_from_profile_owner", true))
                finish()
            }
            22 -> {
                startActivity(Intent(this, TestToolActivity::class.java))
                finish()
            }
        }
    }

    /**
     * Declared as a property so that registration happens during construction, before the activity
     * starts, as the Activity Result API requires. The result code is ignored and the permission
     * is checked again directly. The success event is tracked only when the permission is now
     * granted, and the activity finishes either way.
     */
    private val activityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (Settings.canDrawOverlays(this)) {
                SensorsAnalyticsSdkHelper.getInstance().trackMC(
                    "e_suspend_authority_open_success",
                    JSONObject().put("suspend_authority_popup_from", "open_app")
                )
            }
            this.finish()
        }

    /**
     * Reads the label, icon and APK path of the installed package and shows a confirm popup.
     * Confirming forwards them as action 1 together with the caller's from value; the other two
     * callbacks just finish. If the lookup throws, for example because the package is not found,
     * nothing is shown.
     */
    private fun installApp(pkgName: String, from: String) {
        try {
            val packageInfo: ApplicationInfo = packageManager.getApplicationInfo(pkgName, 0)
            val icon: Drawable = packageInfo.loadIcon(packageManager)
            val apkFile = File(packageInfo.sourceDir)
            val appName: String = packageInfo.loadLabel(packageManager).toString()
            InstallPromptPopup.showConfirmPopup(
                this,
                apkFile,
                appName,
                icon,
                {
                    Util.startActivity(this, "com.hello.sandbox.profile.owner.START_PROFILE_SPACE_EMPTY_ACTIVITY", ProfileOwnerEmptyActivity::class.java) { intent ->
                        intent.putExtra("key_action_custom", 1)
                        intent.putExtra("key_install_app_name", packageInfo.loadLabel(packageManager).toString())
                        intent.putExtra("key_install_app_package_name", pkgName)
                        intent.putExtra("key_install_app_source_dir", packageInfo.sourceDir)
                        intent.putExtra("key_install_app_from", from)
                    }
                    finish()
                },
                { finish() },
                from,
                false,
                { finish() },
                null, null, null,
                "work_mode"
            )
        } catch (e: Throwable) {
        }
    }

    private fun launchApp(pkgName: String, appName: String, sourceDir: String) {
        // Game packages first get the guide dialog, whose callback continues into the same launch;
        // other packages launch at once.
        if (OpenGameGuideHelper.isGameApp(this@BaseSpaceEmptyActivity, pkgName)) {
            OpenGameGuideHelper.showOpenGameGuideDlg(this) {
                launchInProfileSpace(pkgName, appName, sourceDir)
            }
        } else {
            launchInProfileSpace(pkgName, appName, sourceDir)
        }
    }

    private fun launchInProfileSpace(
        pkgName: String,
        appName: String,
        sourceDir: String
    ) {
        // Passes the app's package, name and source dir as action 4, then finishes this activity.
        Util.startActivity(this@BaseSpaceEmptyActivity, "com.hello.sandbox.profile.owner.START_PROFILE_SPACE_EMPTY_ACTIVITY", ProfileOwnerEmptyActivity::class.java) { intent ->
            intent.putExtra("key_action_custom", 4)
            intent.putExtra("key_third_package_name", pkgName)
            intent.putExtra("key_third_app_name", appName)
            intent.putExtra("key_third_app_source_dir", sourceDir)
        }
        finish()
    }

    /**
     * A single continuation shared by both outcomes of the overlay check in branch 5, so the
     * permission path and the direct path stay identical.
     */
    private fun doAfterCheckDrawOverlaysPopup(
        pkgName: String,
        appName: String,
        sourceDir: String
    ) {
        launchApp(pkgName, appName, sourceDir)
    }

    /**
     * The first lambda opens the system overlay settings for this app's own package through
     * activityResultLauncher. drawOverlaysCallback is the popup's other path and continues the
     * launch.
     */
    private fun showDrawOverlaysPopup(
        activity: AppCompatActivity,
        drawOverlaysCallback: Runnable
    ) {
        DrawOverlaysPopup.show(activity, {
            val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION)
            val uri = Uri.parse("package:" + packageName)
            intent.data = uri
            activityResultLauncher.launch(intent)
        }, drawOverlaysCallback)
    }

    /**
     * Calling finish does not stop this method. After the login screen starts and the activity is
     * finishing, action 15 is still sent to ProfileOwnerEmptyActivity, and the stored app icon and
     * splash are reset to app_icon_default. Before that, the reward counter is reset to 0, and
     * push is unregistered only when PushHelper reports it as registered.
     */
    private fun logout() {
        UserManager.getInstance().logout()
        ADHelper.setLookRewardViewCount(0)
        if (PushHelper.isRegistered) {
            PhotonPushManager.getInstance().unRegister()
        }
        LoginAct.start(this)
        hideLoading()
        finish()

        Util.startActivity(this, "com.hello.sandbox.profile.owner.START_PROFILE_SPACE_EMPTY_ACTIVITY", ProfileOwnerEmptyActivity::class.java) { intent ->
            intent.putExtra("key_action_custom", 15)
        }
        SharedPrefUtils.saveData(this, "app_icon_key", "app_icon_default")
        SplashHelper.setSplash(this, "app_icon_default")
    }

    /**
     * Returns true when getPackageInfo finds the package. The NameNotFoundException it throws
     * otherwise, or any other exception, gives false.
     */
    private fun systemInstall(packageName : String):Boolean{
        return try {
            val appInfo = packageManager.getPackageInfo(packageName, 0)
            appInfo != null
        }
        catch (e : Exception){
            false
        }
    }

    /**
     * Static entry points, visible to Java as static methods, that forward to the view model or to
     * the activity's private methods. handleLogout ignores its loggedOut argument and always logs
     * out.
     */
    companion object {
        @JvmStatic
        fun submitAppList(viewModel: AppsViewModel, list: List<AppListItem>?) {
            viewModel.submitAppList(list)
        }

        @JvmStatic
        fun handleLogout(activity: BaseSpaceEmptyActivity, loggedOut: Boolean?) {
            activity.logout()
        }

        @JvmStatic
        fun launchAppAfterGuide(activity: BaseSpaceEmptyActivity, pkgName: String, appName: String, sourceDir: String) {
            activity.launchInProfileSpace(pkgName, appName, sourceDir)
        }
    }
}
