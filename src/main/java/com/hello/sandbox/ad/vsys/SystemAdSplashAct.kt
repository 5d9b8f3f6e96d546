package com.hello.sandbox.ad.vsys

import android.graphics.drawable.Drawable
import android.os.Bundle
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.hello.sandbox.ad.ADHelper
import com.hello.sandbox.ui.base.BaseAct
import top.niunaijun.blackboxa.databinding.ActivitySystemAdSplashBinding

/**
 * Base of the install and launch splashes: the app's icon on a background of its colour while the
 * splash ad runs. The ad ends when it fails to load, on skip, or when adDelay fires; then
 * adShowComplete is set and onSplashAdClose runs, once.
 */
open class SystemAdSplashAct : BaseAct() {
    lateinit var viewBinding: ActivitySystemAdSplashBinding
    var adShowComplete = false
        private set
    private val splashViewModel by lazy { createViewModel(SystemAdSplashActViewModel::class.java) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivitySystemAdSplashBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        val appName = intent.getCharSequenceExtra("key_app_name")?.toString() ?: ""
        val appPackage = intent.getStringExtra("key_app_package") ?: ""
        val appSourceDir = intent.getStringExtra("key_app_source_dir") ?: ""
        val icon = appIcon(appPackage, appSourceDir)
        viewBinding.splashIcon.setImageDrawable(icon)
        splashViewModel.bgColor.observe(this, GmsResultObserver(this, 0))
        splashViewModel.adDelayObserver.observe(this, VsysEventObserver(this, 0))
        splashViewModel.generateViewColor(icon)
        initAction(appName, appPackage, appSourceDir)
        viewBinding.splashSkip.setOnClickListener { onAdEnd() }
        splashViewModel.adDelay()
        if (ADHelper.adEnabled(SPLASH_CODE_ID, SPLASH_SLOT_TAG)) {
            TTAdSdk.getAdManager().createAdNative(this).loadSplashAd(
                AdSlot.Builder().setCodeId(SPLASH_CODE_ID).build(),
                object : TTAdNative.CSJSplashAdListener {
                    override fun onSplashLoadSuccess(ad: CSJSplashAd?) {
                        ad?.splashView?.let { viewBinding.splashContainer.addView(it) }
                    }

                    override fun onSplashLoadFail(error: CSJAdError?) = onAdEnd()
                }, SPLASH_TIMEOUT_MS
            )
        } else {
            onAdEnd()
        }
    }

    open fun initAction(appName: String, appPackage: String, appSourceDir: String) {}

    open fun onSplashAdClose() {
        viewBinding.splashContainer.removeAllViews()
    }

    private fun onAdEnd() {
        if (adShowComplete) return
        adShowComplete = true
        onSplashAdClose()
    }

    /** The icon of the APK at sourceDir, else of the installed package, else the default icon. */
    private fun appIcon(appPackage: String, sourceDir: String): Drawable = runCatching {
        packageManager.getPackageArchiveInfo(sourceDir, 0)?.applicationInfo?.let {
            it.sourceDir = sourceDir
            it.publicSourceDir = sourceDir
            it.loadIcon(packageManager)
        } ?: packageManager.getApplicationIcon(appPackage)
    }.getOrElse { packageManager.defaultActivityIcon }

    companion object {
        const val SPLASH_CODE_ID = "YOUR_SPLASH_AD_SLOT_ID"
        const val SPLASH_SLOT_TAG = "ad_slot_tag_splash"
        private const val SPLASH_TIMEOUT_MS = 3000

        /** bgColor: the background colour and the title's text colour. */
        @JvmStatic
        fun onResultChanged(act: SystemAdSplashAct, colors: Pair<Int, Int>?) {
            colors ?: return
            act.viewBinding.root.setBackgroundColor(colors.first)
            act.viewBinding.splashTitle.setTextColor(colors.second)
        }

        /** adDelayObserver: the ad's time is up. */
        @JvmStatic
        fun onStateChanged(act: SystemAdSplashAct, timeUp: Boolean?) {
            if (timeUp == true) act.onAdEnd()
        }
    }
}
