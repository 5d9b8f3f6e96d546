package com.hello.sandbox.profile.owner.ui.act

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import com.hello.sandbox.profile.owner.EventMessage
import com.hello.sandbox.profile.owner.ui.data.ProfileAppManager
import com.hello.sandbox.profile.owner.utils.Util
import com.hello.sandbox.ui.search.SearchListActivity
import com.hello.sandbox.ui.search.SearchRunnable
import model.AppListItem
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import top.niunaijun.blackboxa.app.App

/**
 * The work-mode app picker: lists the base space's apps (sent by action 8; the device's apps when
 * none came) and asks the base space to install the picked one here (BaseSpaceEmptyActivity action 17).
 */
class AppListActivity : SearchListActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        picked.removeObservers(this)
        picked.observe(this, ResultObserver(this, this, from, 0))
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /** Action 8 saved a new base-space app list: reload it (queued, so it reads the saved list). */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    fun onEventMessage(message: EventMessage) {
        if (message.key == "live_event_update_base_space_app") requestGetInstalledAppsPermissions()
    }

    override fun requestGetInstalledAppsPermissions() {
        val packages = ProfileAppManager.getBaseSpaceInstalledPackages()
        if (packages.isEmpty()) {
            super.requestGetInstalledAppsPermissions()
            return
        }
        val mapper = StringMapper(packageName)
        SearchRunnable(this, packages.mapNotNull { mapper(it) as AppListItem? }.sortedBy { it.name }, 0).run()
    }

    companion object {
        fun getIntent(context: Context, fromSystem: Boolean, from: String): Intent =
            SearchListActivity.getIntent(context, fromSystem, from).setClass(context, AppListActivity::class.java)

        /** [result] is the picked app and the search text; the base space installs it into this space. */
        @JvmStatic
        fun handleAppResult(host: AppListActivity, activity: Activity, from: String, result: Pair<*, *>) {
            val app = result.first as AppListItem
            Util.startActivity(activity, Util.ACTION_BASE_SPACE, BaseSpaceEmptyActivity::class.java) {
                it.putExtra("key_action_custom", 17)
                it.putExtra("key_install_app_package_name", app.packageName)
                it.putExtra("key_install_app_from", from)
            }
            host.finish()
        }

        /** A base-space package as a list row; null for [selfPackage] and for packages unknown here. */
        @JvmStatic
        fun mapItem(selfPackage: String, packageName: String): Any? {
            if (packageName == selfPackage) return null
            val pm = App.getContext().packageManager
            val info = runCatching { pm.getApplicationInfo(packageName, PackageManager.MATCH_UNINSTALLED_PACKAGES) }.getOrNull()
                ?: return null
            return AppListItem(info.loadLabel(pm).toString(), packageName, info.sourceDir, info.loadIcon(pm))
        }
    }
}
