/*
 * Builds the shared home page: one tutorial banner, a horizontal suggested-apps row fed by the
 * activity-scoped ConfigViewModel, and an add button. The upgrade path stores a newer UpgradeInfo
 * in pendingUpgrade and this fragment weakly in current, then posts a task. When onPromptTask is
 * called, it shows AppUpgradePopup on that fragment's activity. Upgrade files live under
 * files/upgrade, which onCleanupTask deletes.
 */
package com.hello.sandbox.ui.home

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.content.pm.PackageInfoCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.hello.miheapp.R
import com.hello.sandbox.Constant
import com.hello.sandbox.ad.AdResultObserver
import com.hello.sandbox.calc.frag.PopupClickListener
import com.hello.sandbox.profile.owner.ui.act.CleanupRunnable
import com.hello.sandbox.profile.owner.ui.act.PromptRunnable
import com.hello.sandbox.suggest.SuggestAppsRepository
import com.hello.sandbox.ui.GameCenterAct
import com.hello.sandbox.ui.WebviewAct
import com.hello.sandbox.ui.file.FileResultObserver
import com.hello.sandbox.ui.upgrade.AppUpgradePopup
import com.hello.sandbox.ui.upgrade.UpgradeInfo
import java.io.File
import java.lang.ref.WeakReference
import top.niunaijun.blackboxa.app.App

/**
 * The home page shared part: banners, the suggested apps from the config and the add button.
 * Subclasses fill the app list (rv_home_apps) and react to [onHomeAction].
 */
open class BaseHomeFrag : Fragment() {
    /**
     * The view model is fragment-scoped and lazy, so it is created on first use in onViewCreated.
     */
    private val marketViewModel by lazy { ViewModelProvider(this)[MarketViewModel::class.java] }
    /**
     * Taps go through onSuggestAppClick, so a subclass override decides what they do.
     */
    private val suggestAdapter = SuggestAdapter { onSuggestAppClick(it) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_home, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The fragment is held weakly so static tasks can reach it without keeping it alive after
        // it is destroyed.
        current = WeakReference(this)
        val banner = HomeBannerInfo(
            ContextCompat.getDrawable(requireContext(), R.drawable.home_banner_tutorial)!!,
            Constant.URL_APP_TUTORIAL_PRO, getString(R.string.home_banner_tutorial)
        )
        view.findViewById<ViewPager2>(R.id.vp_home_banner).adapter = ViewPager2Adapter(listOf(banner)).apply {
            setOnItemClickListener { WebviewAct.start(requireActivity(), it.url, it.title) }
        }
        view.findViewById<RecyclerView>(R.id.rv_home_suggest).apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = suggestAdapter
        }
        view.findViewById<View>(R.id.btn_home_add).setOnClickListener(PopupClickListener(this, 7))
        marketViewModel.marketIntent.observe(viewLifecycleOwner, FileResultObserver(this, 2))
        // This view model is activity-scoped, so every fragment of the same activity gets this
        // instance and its posted values.
        val configViewModel = ViewModelProvider(requireActivity())[ConfigViewModel::class.java]
        configViewModel.upgradeModel.observe(viewLifecycleOwner, AdResultObserver(this, 2))
        // This runs on every view creation, so a recreated view triggers a new upgrade fetch.
        configViewModel.getUpgradeInfo()
        configViewModel.configModel.observe(viewLifecycleOwner) {
            suggestAdapter.list = it.channelSuggestApps().map(SuggestAppsRepository::mapSuggestApp)
            // The heading hides when the mapped list is empty. Assigning list has already redrawn
            // the row through its setter.
            view.findViewById<View>(R.id.tv_home_suggest).visibility = if (suggestAdapter.list.isEmpty()) View.GONE else View.VISIBLE
        }
        // View.post puts the runnable on the UI thread's queue, so it runs after this setup, not
        // during it.
        view.post(CleanupRunnable.SECOND)
    }

    /** A suggested app the device lacks is looked up in the app market. */
    open fun onSuggestAppClick(info: SuggestAppInfo) {
        marketViewModel.goToAppMarket(requireActivity(), info.packageName, false)
    }

    /** A tap on an entry of the app list (the view's tag is its item). */
    open fun onHomeAction(v: View) {}

    companion object {
        private var current: WeakReference<BaseHomeFrag>? = null
        private var pendingUpgrade: UpgradeInfo? = null

        /**
         * One directory is shared by the prompt, which hands it to AppUpgradePopup, and by
         * onCleanupTask, which deletes it.
         */
        private fun upgradeDir() = File(App.getContext().filesDir, "upgrade")

        /** A newer version than the installed one is offered in the upgrade popup. */
        @JvmStatic
        fun onUpgradeInfoChanged(frag: BaseHomeFrag, info: UpgradeInfo?) {
            // A detached fragment has no context, so nothing happens.
            val ctx = frag.context ?: return
            val installed = PackageInfoCompat.getLongVersionCode(ctx.packageManager.getPackageInfo(ctx.packageName, 0))
            // Only a strictly newer version passes. With 120 installed, an offer of 121 prompts,
            // while 120 or less is dropped, as is null.
            if (info == null || info.versionCode <= installed) return
            pendingUpgrade = info
            current = WeakReference(frag)
            frag.view?.post(PromptRunnable.SECOND)
        }

        @JvmStatic
        fun onPromptTask() {
            // When the fragment or its activity is gone, this returns before pendingUpgrade is
            // cleared, so the offer waits for a later call.
            val activity = current?.get()?.activity ?: return
            val info = pendingUpgrade ?: return
            // The offer is cleared before the popup shows, so one offer opens the popup once.
            pendingUpgrade = null
            AppUpgradePopup(activity, info, upgradeDir()).show()
        }

        /** Removes an upgrade APK left from an earlier run. */
        @JvmStatic
        fun onCleanupTask() {
            upgradeDir().deleteRecursively()
        }

        /**
         * Only a HomeAct host opens its APK list, tagged "homepage_empty"; any other host ignores
         * the click.
         */
        @JvmStatic
        fun onPrimaryClick(frag: BaseHomeFrag, v: View) {
            (frag.activity as? HomeAct)?.jumpSelectApkList("homepage_empty")
        }

        @JvmStatic
        fun onSecondaryClick(frag: BaseHomeFrag, v: View) {
            WebviewAct.start(frag.requireActivity(), Constant.URL_APP_TUTORIAL_PRO, frag.getString(R.string.home_banner_tutorial))
        }

        @JvmStatic
        fun onHomeMenuClick(frag: BaseHomeFrag, v: View) = GameCenterAct.startGameCenter(frag.requireContext())

        /**
         * Routes the tap to the overridable onHomeAction, so subclasses such as HomeFrag receive
         * it.
         */
        @JvmStatic
        fun onHomeActionClick(frag: BaseHomeFrag, v: View) = frag.onHomeAction(v)

        @JvmStatic
        fun onRewardVideoLoaded(frag: BaseHomeFrag, ad: TTRewardVideoAd?) {
            // A null ad is ignored.
            ad?.showRewardVideoAd(frag.requireActivity())
        }

        @JvmStatic
        fun onIntentChanged(frag: BaseHomeFrag, intent: Intent) = frag.startActivity(intent)
    }
}
