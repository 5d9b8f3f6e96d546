/*
 * Acts as a short-lived entry point with no screen of its own: it reads an int command from
 * key_action_custom plus its extras, carries it out, and in most branches finishes at once.
 * handleAction handles codes 20, 23 and 24 itself and passes every other code to doAction, which
 * subclasses may override. The install command goes through installApk, which either installs
 * straight away or sends the user to the unknown-sources settings and resumes in onActivityResult.
 * When ADHelper.adEnabled is true, installing and opening the market first go through
 * loadAdInterstitials, and the real work runs in the observer once a non-null ad result arrives.
 */
package com.hello.sandbox.profile.owner.ui.act

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import androidx.annotation.RequiresApi
import androidx.core.content.FileProvider
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.push.support.ErrorLogger
import com.hello.miheapp.R
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.hello.sandbox.ad.ADHelper
import com.hello.sandbox.ad.ADInterstitialsViewModel
import com.hello.sandbox.common.util.ToastUtil
import com.hello.sandbox.profile.owner.EventMessage
import com.hello.sandbox.profile.owner.LaunchEventMessage
import com.hello.sandbox.profile.owner.hideAllApp
import com.hello.sandbox.profile.owner.hideAllAppFromProfileAppManager
import com.hello.sandbox.profile.owner.ui.data.ProfileAppManager
import com.hello.sandbox.profile.owner.ui.guide.InstallPermissionSettingPopup
import com.hello.sandbox.profile.owner.utils.ActivityStack
import com.hello.sandbox.profile.owner.utils.TrackAppInstallUtil
import com.hello.sandbox.profile.owner.utils.Util
import com.hello.sandbox.ui.base.BaseAct
import com.hello.sandbox.ui.home.MarketViewModel
import com.hello.sandbox.ui.screen.ScreenOrientationHelper
import com.hello.sandbox.ui.setting.LocalConfigKey
import com.hello.sandbox.user.UserManager
import com.hello.sandbox.util.EnvUtil
import com.hello.sandbox.util.LocalAppConfig
import com.hello.sandbox.util.MarketHelper
import com.hello.sandbox.utils.RomUtil
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.PopupInfo
import com.lxj.xpopup.util.XPopupUtils
import org.greenrobot.eventbus.EventBus
import java.io.File
import kotlin.Pair

open class ProfileOwnerEmptyActivity : BaseAct() {

    /**
     * Created lazily by the first loadAdInterstitials call and reused after that, which is why
     * onDestroy checks isInitialized before destroying it.
     */
    private lateinit var aDInterstitialsViewModel: ADInterstitialsViewModel
    /**
     * Set in onCreate before handleAction runs, so doAction can call goToAppMarket; its
     * marketIntent output is routed to gotoMarket.
     */
    private lateinit var marketViewModel: MarketViewModel

    /**
     * The authority "files." plus the package name must match this app's FileProvider declaration.
     * FileProvider throws IllegalArgumentException for a file outside its configured paths, and
     * the try block in installApkAfterCheckPermission catches that.
     */
    private fun getInstallApkUri(context: Context, file: File): Uri {
        // 通过FileProvider创建一个content类型的Uri
        return FileProvider.getUriForFile(
            context,
            "files." + context.packageName,
            file
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Runs on return from the unknown-sources settings screen opened by
        // startInstallPermissionSettingActivity; other request codes are ignored. The APK path is
        // read again from this activity's launch intent, from the same extra action 1 used.
        if (requestCode == REQ_ACTION_MANAGE_UNKNOWN_APP_SOURCES && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val haveInstallPermission: Boolean = packageManager.canRequestPackageInstalls()
            val sourceDir = intent.getStringExtra("key_install_app_source_dir")
            if (haveInstallPermission && !TextUtils.isEmpty(sourceDir)) {
                if (ADHelper.adEnabled(
                        "YOUR_AD_CODE_ID",
                        "ad_slot_tag_add_app"
                    )
                ) {
                    showLoading()
                    loadAdInterstitials(Observer {
                        // Null is skipped because loadAdInterstitials resets adShowComplete to
                        // null before observing, so only a real ad result, whatever its Boolean,
                        // continues the install.
                        if (it == null) return@Observer
                        hideLoading()
                        installApkAfterCheckPermission(this@ProfileOwnerEmptyActivity, File(sourceDir!!))
                        finish()
                    })
                } else {
                    installApkAfterCheckPermission(this, File(sourceDir!!))
                    finish()
                }
            } else {
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Portrait is locked only below API 26; from API 26 on, the requested orientation is left
        // unchanged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        super.onCreate(savedInstanceState)
        marketViewModel = ViewModelProvider(this).get(
            MarketViewModel::class.java
        )
        // Each market Intent emitted by the view model goes to gotoMarket, which may show an ad
        // first and then finishes.
        marketViewModel.marketIntent.observe(this, Observer { intent -> gotoMarket(intent) })
        handleAction(intent)
    }

    override fun onDestroy() {
        if (this@ProfileOwnerEmptyActivity::aDInterstitialsViewModel.isInitialized) {
            aDInterstitialsViewModel.destroy()
        }
        super.onDestroy()
    }

    /**
     * Uses the same ad gate as installation: with ads enabled, the market opens only after a
     * non-null ad result; otherwise it opens at once. In both cases the activity then finishes.
     */
    private fun gotoMarket(intent: Intent) {
        if (ADHelper.adEnabled("YOUR_AD_CODE_ID", "ad_slot_tag_add_app")) {
            showLoading()
            loadAdInterstitials(Observer {
                if (it == null) return@Observer
                hideLoading()
                MarketHelper.gotoMarket(this@ProfileOwnerEmptyActivity, intent)
                finish()
            })
        } else {
            MarketHelper.gotoMarket(this@ProfileOwnerEmptyActivity, intent)
            finish()
        }
    }

    /**
     * A launch is acted on only when it has some action string and a non-zero key_action_custom;
     * the value of the action string is never checked. For example, code 24 stores the reward-view
     * count here, while code 8 falls through to doAction and saveBaseSpaceApps.
     */
    private fun handleAction(intent: Intent?) {
        if (intent == null || intent.action == null) {
            finish()
            return
        }
        val action = intent.getIntExtra("key_action_custom", 0)
        if (action == 0) {
            finish()
            return
        }
        when (action) {
            20 -> {
                // open push.
                val pushSwitchValue = intent.getBooleanExtra(
                    "key_push_switch_value",
                    false
                )
                // Stores the push switch from the extra; a missing extra counts as false.
                UserManager.getInstance()
                    .saveNotificationConfig(pushSwitchValue)
                finish()
            }
            23 -> {
                val flipSwitchOpenValue =
                    intent.getBooleanExtra("key_flip_switch_open_value", false)
                // The switch value is saved first, then the helper is opened or closed to match
                // it.
                ScreenOrientationHelper.updateSwitch(this@ProfileOwnerEmptyActivity, flipSwitchOpenValue)
                if(flipSwitchOpenValue) {
                    ScreenOrientationHelper.getInstance().open()
                } else {
                    ScreenOrientationHelper.getInstance().close()
                }
                finish()
            }
            24 -> {
                val data = intent.getBundleExtra("key_sync_data_each_other")
                // Without the bundle nothing is saved; a bundle that lacks the count key stores 0.
                if (data != null) {
                    val lookRewardCount =
                        data.getInt("key_look_reward_view_count", 0)
                    ADHelper.saveLookRewardViewCount(lookRewardCount)
                }
                finish()
            }
            else -> doAction(action)
        }
    }

    /**
     * Handles the remaining codes: 1 installs an APK, 4 posts a LaunchEventMessage, 15 clears
     * profile owner, 8 saves base-space apps, 21 sets a config switch, 6 hides all apps and 7
     * opens the market.
     */
    open fun doAction(action: Int) {
        if (action == 1) {
            val appPkg = intent.getStringExtra("key_install_app_package_name")
            // On one specific device model, the package is sent to the app market instead of being
            // installed from the file; an empty package name just closes the activity.
            if ("MI CC9 Pro" == Build.MODEL) {
                if (!TextUtils.isEmpty(appPkg)) {
                    marketViewModel.goToAppMarket(this@ProfileOwnerEmptyActivity, appPkg!!, true)
                } else {
                    finish()
                }
                return
            }
            val apkPath =
                intent.getStringExtra("key_install_app_source_dir")
            // The tracking fields are filled before the path check, with missing extras stored as
            // empty strings, so they hold this request's values even when the install stops early.
            TrackAppInstallUtil.addAppFrom =
                intent.getStringExtra("key_install_app_from") ?: ""
            TrackAppInstallUtil.addAppMidFrom =
                intent.getStringExtra("key_install_app_mid_from") ?: ""
            TrackAppInstallUtil.packageName = appPkg ?: ""
            if (TextUtils.isEmpty(apkPath)) {
                finish()
                return
            }
            installApk(this@ProfileOwnerEmptyActivity, File(apkPath!!))
        } else if (action == 4) {
            val apkPkg =
                intent.getStringExtra("key_third_package_name")
            val appName =
                intent.getStringExtra("key_third_app_name")
            val sourceDir =
                intent.getStringExtra("key_third_app_source_dir")
            // The package name and source dir are both required; a missing app name becomes an
            // empty string.
            if (TextUtils.isEmpty(apkPkg) || TextUtils.isEmpty(sourceDir)) {
                finish()
                return
            }
            EventBus.getDefault()
                .post(
                    LaunchEventMessage(
                        apkPkg!!,
                        appName.orEmpty(),
                        sourceDir!!
                    )
                )
            finish()
        }else if (action == 15) {
            // Clears profile owner status, then closes every activity that ActivityStack tracks.
            Util.clearProfileOwner(this@ProfileOwnerEmptyActivity)
            ActivityStack.finishAllActivity()
        } else if (action == 8) {
            saveBaseSpaceApps()
        } else if (action == 21) {
            // The key is compared by equality with the LocalConfigKey constants; a missing or
            // unmatched key changes nothing, and the activity still finishes.
            val key = intent.getSerializableExtra("key_config_switch_key")
            val switchValue = intent.getBooleanExtra("key_config_switch_value", false)
            when (key) {
                LocalConfigKey.CONFIG_KEY_NETWORK_ENV -> {
                    EnvUtil.switchEnv(switchValue)
                }
                LocalConfigKey.CONFIG_KEY_SCREEN_SHOT -> {
                    LocalAppConfig.saveScreenShotState(this, switchValue)
                }
                LocalConfigKey.CONFIG_KEY_AUTO_HIDE_APP -> {
                    LocalAppConfig.saveAutoHideAppState(this, switchValue)
                }
                LocalConfigKey.CONFIG_ONE_KEY_HIDE_APP -> {
                    LocalAppConfig.saveOneKeyHideAppState(this, switchValue)
                }
                LocalConfigKey.CONFIG_KEY_AD_SWITCH -> {
                    LocalAppConfig.saveAdSwitch(this, switchValue)
                }
            }
            finish()
        }else if (action == 6) {
            hideAllAppFromProfileAppManager(this@ProfileOwnerEmptyActivity)
            // While ProfileMainActivity is live, the hide request goes to it as an EventBus
            // message; otherwise hideAllApp runs here directly.
            if (ProfileMainActivity.activityLive) {
                EventBus.getDefault().post(EventMessage("live_event_key_hidden_application", "action return to desktop"))
            } else {
                hideAllApp(this@ProfileOwnerEmptyActivity)
            }
            finish()
        }else if (action == 7) {
            val appPkg = intent.getStringExtra("key_install_app_package_name")
            if (!TextUtils.isEmpty(appPkg)) {
                marketViewModel.goToAppMarket(this@ProfileOwnerEmptyActivity, appPkg!!, true)
            }
        }
    }

    /**
     * The user's choice returns through onActivityResult with
     * REQ_ACTION_MANAGE_UNKNOWN_APP_SOURCES. If the settings screen cannot be started, the install
     * is attempted anyway, behind the same ad gate.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private fun startInstallPermissionSettingActivity(file: File) {
        try {
            //android8.0以上请求安装权限
            val uri = Uri.parse("package:com.hello.miheapp")
            val intent = Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, uri)
            startActivityForResult(intent, REQ_ACTION_MANAGE_UNKNOWN_APP_SOURCES)
        } catch (t: Throwable) {
            if (ADHelper.adEnabled(
                    "YOUR_AD_CODE_ID",
                    "ad_slot_tag_add_app"
                )
            ) {
                showLoading()
                loadAdInterstitials(Observer {
                    if (it == null) return@Observer
                    hideLoading()
                    installApkAfterCheckPermission(this@ProfileOwnerEmptyActivity, file)
                    finish()
                })
            } else {
                installApkAfterCheckPermission(this@ProfileOwnerEmptyActivity, file)
                finish()
            }
        }
    }

    /**
     * Permission counts as granted below API 26, where canRequestPackageInstalls does not exist.
     * With permission, the install starts, after an ad if ads are enabled. Without it, devices
     * that pass RomUtil's ROM check see an explanatory popup before the settings screen, and all
     * other devices go straight to settings.
     */
    @SuppressLint("NewApi")
    private fun installApk(activity: Activity, apkFile: File) {
        val haveInstallPermission: Boolean =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) packageManager.canRequestPackageInstalls() else true
        if (haveInstallPermission) {
            //有权限，开始安装应用程序
            if (ADHelper.adEnabled(
                    "YOUR_AD_CODE_ID",
                    "ad_slot_tag_add_app"
                )
            ) {
                showLoading()
                loadAdInterstitials(Observer {
                    if (it == null) return@Observer
                    hideLoading()
                    installApkAfterCheckPermission(activity, apkFile)
                    finish()
                })
            } else {
                installApkAfterCheckPermission(activity, apkFile)
                finish()
            }
        } else if (RomUtil.isXiaomi()) {
            showInstallPermissionSettingPopup(
                this@ProfileOwnerEmptyActivity,
                Runnable { startInstallPermissionSettingActivity(apkFile) }
            )
        } else {
            startInstallPermissionSettingActivity(apkFile)
        }
    }

    /**
     * Before the installer is launched, two fixed system packages are enabled and unhidden. Each
     * is in its own try, so a failure on one is logged and the other is still tried. Any failure
     * while building or starting the installer Intent shows the install_fail toast instead of
     * propagating.
     */
    private fun installApkAfterCheckPermission(activity: Activity, apkFile: File) {
        try {
            for (packageName in listOf(
                "com.nearme.gamecenter",
                "com.oppo.usercenter"
            )) {
                try {
                    Util.enableSystemApp(activity, packageName)
                    Util.hiddenApplication(activity, packageName, false)
                } catch (ex: Throwable) {
                    ErrorLogger.d(ex)
                }
            }
            val intent: Intent = Intent().setAction(Intent.ACTION_VIEW)
                    .setDataAndType(
                        getInstallApkUri(activity, apkFile),
                        "application/vnd.android.package-archive"
                    )
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // The installer receives a content Uri, so it needs this read grant to open the APK.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            activity.startActivityForResult(intent, REQ_ACTION_INSTALL_APP)
        } catch (e: Exception) {
            e.printStackTrace()
            ToastUtil.alert(R.string.install_fail)
        }
    }

    /**
     * Sets up one fresh ad round. The shared LiveData is set to null and this activity's observers
     * are removed before the new observer attaches. As a result, the new observer first receives
     * null, which callers ignore, rather than an earlier round's result, and earlier callbacks
     * cannot fire again. A null observer still loads and shows the ad.
     */
    private fun loadAdInterstitials(observer: Observer<Pair<Boolean, TTFullScreenVideoAd?>?>?) {
        if (!this@ProfileOwnerEmptyActivity::aDInterstitialsViewModel.isInitialized) {
            aDInterstitialsViewModel =
                ADInterstitialsViewModel.newViewModel(
                    this,
                    "ad_install_app"
                )
        }
        aDInterstitialsViewModel.adShowComplete.value = null
        aDInterstitialsViewModel.adShowComplete.removeObservers(this)
        observer?.let { aDInterstitialsViewModel.adShowComplete.observe(this, it) }
        aDInterstitialsViewModel.loadAndShowAd(
            this,
            "YOUR_AD_CODE_ID",
            "ad_slot_tag_add_app"
        )
    }

    /**
     * The update event is posted before the package list is saved. When the extra is absent,
     * neither happens, but the activity still finishes.
     */
    private fun saveBaseSpaceApps() {
        val installedPackages =
            intent.getStringArrayListExtra("key_sys_installed_packages")
        if (installedPackages != null) {
            EventBus.getDefault()
                .post(
                    EventMessage(
                        "live_event_update_base_space_app",
                        "live_event_update_base_space_app"
                    )
                )
            ProfileAppManager.saveBaseSpaceInstalledPackages(
                installedPackages
            )
        }
        finish()
    }

    /**
     * The popup's two callbacks are the settings launcher and finish. Outside touches and the back
     * key are disabled, so the user must choose one. The maximum width is the app width minus
     * 40dp; for example, 1080 px at density 3 gives 1080 − 120 = 960 px.
     */
    private fun showInstallPermissionSettingPopup(activity: Activity, openSettingRunnable: Runnable) {
        val popupView : BasePopupView =
            activity.let {
                InstallPermissionSettingPopup(
                    this@ProfileOwnerEmptyActivity,
                    openSettingRunnable, Runnable { finish() }
                )
            }
        val popupInfo = PopupInfo()
        popupInfo.unknownOption1 = false
        popupInfo.maxWidth = XPopupUtils.getAppWidth(activity) - XPopupUtils.dp2px(activity, 40f)
        popupInfo.unknownOption2 = true
        popupInfo.isDismissOnTouchOutside = false
        popupInfo.isDismissOnBackPressed = false
        popupView.popupInfo = popupInfo
        popupView.show()
    }

    companion object {
        const val REQ_ACTION_MANAGE_UNKNOWN_APP_SOURCES = 10000
        const val REQ_ACTION_INSTALL_APP = 10001

        @JvmStatic
        fun hideLoadingOnAdResult(activity: ProfileOwnerEmptyActivity, result: Pair<Boolean, TTFullScreenVideoAd?>?) {
            if (result != null) activity.hideLoading()
        }

        @JvmStatic
        fun onAdResultInstallApk(activity: ProfileOwnerEmptyActivity, sourceDir: String, result: Pair<Boolean, TTFullScreenVideoAd?>?) {
            if (result == null) return
            activity.hideLoading()
            activity.installApkAfterCheckPermission(activity, File(sourceDir))
            activity.finish()
        }

        @JvmStatic
        fun handleMarketIntent(activity: ProfileOwnerEmptyActivity, intent: Intent) {
            activity.gotoMarket(intent)
        }
    }
}
