/*
 * Runs an app install behind a splash ad and returns the outcome to the caller. installApp builds
 * the starting Intent, and initAction passes its extras to AppsViewModel.installApk and observes
 * installAppResult. Finishing needs two events, in either order: the install result and the ad
 * closing, tracked by adShowComplete from the base class. checkOpenAppButton acts only once both
 * have happened, and the finishActivity flag makes any later arrival do nothing. Game and social
 * apps finish at once; other apps show an open button whose click returns the result with an open
 * request.
 */
package com.hello.sandbox.ad.vsys

import android.content.Intent
import android.view.View
import com.hello.sandbox.SandBoxCore
import com.hello.sandbox.common.util.ViewUtil
import com.hello.sandbox.ui.guide.OpenGameGuideHelper
import org.json.JSONObject
import factory.AppsFactoryHolder
import top.niunaijun.blackboxa.view.apps.AppsViewModel

/**
 * Returns the Intent without starting it. Nullable extras are stored as given, even null; the
 * activity reads the last two back with an empty-string fallback.
 */
fun installApp(
    source: String,
    fromSystem: Boolean,
    appPackage: String? = "",
    appName: String? = "",
    addAppMidFromInput: String? = "",
    addAppFrom: String? = ""
) = Intent(
    SandBoxCore.getContext(), SystemInstallAppActivity::class.java
).apply {
    putExtra("key_app_name", appName)
    putExtra("key_app_package", appPackage)
    putExtra("key_app_source_dir", source)
    putExtra(KEY_APP_FROMSYSTEM, fromSystem)
    putExtra(KEY_APP_ADD_APP_MID_FROM_INPUT, addAppMidFromInput)
    putExtra(KEY_APP_ADD_APP_FROM, addAppFrom)
}

class SystemInstallAppActivity : SystemAdSplashAct() {
    /**
     * Set once the finish path has been chosen, so later install or ad events are ignored.
     */
    private var finishActivity = false
    private var installAppComplete = false
    /**
     * True only for apps that are neither games nor social apps; it decides between finishing at
     * once and showing the open button.
     */
    private var needShowOpenAppButton = false

    private val viewModel: AppsViewModel by lazy {
        createViewModel(AppsViewModel::class.java) {
            AppsViewModel(AppsFactoryHolder.appsRepository)
        }
    }

    override fun initAction(appName: String, appPackage: String, appSourceDir: String) {
        viewBinding.splashTitle.text = "请您耐心等待，我们正在加速安装"
        viewModel.installApk(
            appSourceDir, 0, intent.getBooleanExtra(KEY_APP_FROMSYSTEM, false),
            appPackage, appName,
            intent.getStringExtra(KEY_APP_ADD_APP_MID_FROM_INPUT) ?: "",
            intent.getStringExtra(KEY_APP_ADD_APP_FROM) ?: "",
        )
        // Observing after the install starts still works, because LiveData delivers its latest
        // value to a new observer.
        viewModel.installAppResult.observe(this@SystemInstallAppActivity) {
            installComplete(it)
        }
        //判断如果是社交和游戏  直接关闭
        if (!OpenGameGuideHelper.isGameApp(this, appPackage) && !OpenGameGuideHelper.isSocialApp(
                this,
                appPackage
            )
        ) {
            needShowOpenAppButton = true
        }
    }

    private fun installComplete(data: JSONObject?) {
        // The flag is set before the check, so the check passes when the ad has already closed.
        installAppComplete = true
        checkOpenAppButton(data)
    }

    /**
     * Synchronizing on the activity keeps the install callback and the ad-close callback from both
     * getting past the finishActivity guard.
     */
    @Synchronized
    private fun checkOpenAppButton(data: JSONObject?) {
        if (finishActivity) return
        if (adShowComplete && installAppComplete) {
            finishActivity = true
            if (!needShowOpenAppButton) {
                finishActivity(data, false)
            } else {
                // The skip control is hidden so the open button is the only way forward; its click
                // returns the result with needOpenApp set to true.
                viewBinding.splashSkip.visibility = View.INVISIBLE
                viewBinding.btnOpenApp.visibility = View.VISIBLE
                ViewUtil.singleClickListener(viewBinding.btnOpenApp) {
                    finishActivity(data, true)
                }
            }
        }
    }

    private fun finishActivity(data: JSONObject?, needOpenApp: Boolean) {
        // With a null result no RESULT_OK is set, so the caller gets the default canceled result.
        if (data != null) {
            val resultIntent = Intent().apply {
                putExtra(KEY_INSTALL_APP_RESULT, data.toString())
                putExtra("key_app_package", intent.getStringExtra("key_app_package"))
                putExtra(KEY_NEED_OPEN_APP, needOpenApp)
            }
            setResult(RESULT_OK, resultIntent)
        }
        finish()
    }

    override fun onSplashAdClose() {
        super.onSplashAdClose()
        // The ad can close after the install has finished, so the stored LiveData value supplies
        // the result. If the install has not reported yet, installAppComplete is still false and
        // nothing happens.
        checkOpenAppButton(viewModel.installAppResult.value)
    }

    companion object {
        /**
         * Static entry points that call the private finish and install handlers; the View argument
         * is not used.
         */
        @JvmStatic
        fun onOpenAppClick(act: SystemInstallAppActivity, data: JSONObject?, v: View?) = act.finishActivity(data, true)

        @JvmStatic
        fun onInstallComplete(act: SystemInstallAppActivity, data: JSONObject?) = act.installComplete(data)
    }
}

const val KEY_INSTALL_APP_RESULT = "key_install_app_result"
const val KEY_NEED_OPEN_APP = "key_need_open_app"

const val KEY_APP_FROMSYSTEM = "key_app_fromSystem"

const val KEY_APP_ADD_APP_MID_FROM_INPUT = "key_app_addAppMidFromInput"

const val KEY_APP_ADD_APP_FROM = "key_app_addAppFrom"
