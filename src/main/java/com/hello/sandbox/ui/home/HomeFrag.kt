/*
 * Lists the sandbox apps of HomeAct.userID in a four-column grid, fed by the activity-scoped
 * AppsViewModel observed in onViewCreated. Installs go through installLauncher, and their result
 * shows its message and reloads the list. When the result asks to open the app, the package is
 * stored in pendingLaunch, and runPendingCheck launches it once. Taps reach onHomeAction, which
 * shows the open-game guide before launching a game.
 */
package com.hello.sandbox.ui.home

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hello.miheapp.R
import com.hello.sandbox.ad.AdMultiObserver
import com.hello.sandbox.ad.vsys.GmsResultObserver
import com.hello.sandbox.ad.vsys.KEY_INSTALL_APP_RESULT
import com.hello.sandbox.ad.vsys.KEY_NEED_OPEN_APP
import com.hello.sandbox.ad.vsys.VsysDataObserver
import com.hello.sandbox.ad.vsys.installApp
import com.hello.sandbox.profile.owner.ui.act.ArgRunnable
import com.hello.sandbox.profile.owner.ui.act.ViewClickListener
import com.hello.sandbox.ui.base.BaseAct
import com.hello.sandbox.ui.guide.OpenGameGuideHelper
import factory.AppsFactoryHolder
import java.lang.ref.WeakReference
import model.AppListItem
import org.json.JSONObject
import util.MessageDisplay
import top.niunaijun.blackboxa.view.apps.AppsViewModel

/** The home page: the apps installed in the sandbox for user 0; adds apps and launches them. */
class HomeFrag : BaseHomeFrag() {
    /**
     * This is set in onViewCreated, so calling refresh before then throws, since the property is
     * lateinit.
     */
    private lateinit var viewModel: AppsViewModel
    private val appAdapter = AppAdapter()
    /**
     * The package waiting to launch after an install, or null when there is none.
     */
    private var pendingLaunch: String? = null

    /**
     * The launcher is registered in a property initializer because the Activity Result API needs
     * registration during initialization.
     */
    private val installLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        val data = it.data ?: return@registerForActivityResult
        // A result without data, or one that is not RESULT_OK, is dropped entirely: no message and
        // no refresh.
        if (it.resultCode != Activity.RESULT_OK) return@registerForActivityResult
        // The package is set before onJsonResult, so it is stored before the task that call posts.
        if (data.getBooleanExtra(KEY_NEED_OPEN_APP, false)) pendingLaunch = data.getStringExtra("key_app_package")
        // A missing result extra parses as "{}": no message shows, but the list still reloads.
        onJsonResult(this, JSONObject(data.getStringExtra(KEY_INSTALL_APP_RESULT) ?: "{}"))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The fragment is held weakly so runPendingRefresh and runPendingCheck reach it without
        // keeping it alive.
        homeFrag = WeakReference(this)
        view.findViewById<RecyclerView>(R.id.rv_home_apps).apply {
            layoutManager = GridLayoutManager(context, 4)
            adapter = appAdapter
        }
        // This uses the AppsFactoryHolder factory and the activity scope, so it shares one
        // AppsViewModel with the activity's other users.
        viewModel = ViewModelProvider(requireActivity(), AppsFactoryHolder.getInstance())[AppsViewModel::class.java]
        viewModel.mLoadViewLiveData.observe(viewLifecycleOwner, VsysDataObserver(this, 2))
        viewModel.installAppResult.observe(viewLifecycleOwner, AdMultiObserver(this, 3))
        viewModel.launchAppLiveData.observe(viewLifecycleOwner, GmsResultObserver(this, 2))
    }

    override fun onResume() {
        super.onResume()
        view?.post(HomeStaticRunnable.zeroTask)
    }

    /** Runs the install splash for the picked APK; its result refreshes the list. */
    fun installApk(channel: String, fromSystem: Boolean, packageName: String?, appName: String?, midFrom: String?, addAppFrom: String?) {
        installLauncher.launch(installApp(channel, fromSystem, packageName, appName, midFrom, addAppFrom))
    }

    override fun onSuggestAppClick(info: SuggestAppInfo) {
        // A suggestion with a sourceDir installs from that path; one without a sourceDir falls
        // back to the market lookup.
        val source = info.sourceDir ?: return super.onSuggestAppClick(info)
        installApk(source, true, info.packageName, info.appName, "suggest", "homepage_suggest")
    }

    /** A game gets the open-game guide first, then the app starts through the launch splash. */
    override fun onHomeAction(v: View) {
        // onBindViewHolder tags each row with its AppListItem.
        val item = v.tag as AppListItem
        val launch = ArgRunnable(this, item.packageName, item.name, item.sourceDir, 1)
        // A package that the package manager cannot find counts as CATEGORY_UNDEFINED and launches
        // directly.
        if (OpenGameGuideHelper.isGameApp(requireContext(), item.packageName)) {
            // Once the user has continued through the guide, the launch runs at once. Cancelling
            // the guide skips the launch.
            OpenGameGuideHelper.showOpenGameGuideDlg(requireActivity()) { launch.run() }
        } else {
            launch.run()
        }
    }

    private fun refresh() = viewModel.loadApps(HomeAct.userID)

    /**
     * The adapter is an inner class so rows can build listeners on this@HomeFrag.
     */
    private inner class AppAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var list: List<AppListItem> = emptyList()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_home_app, parent, false)
        ) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = list[position]
            holder.itemView.tag = item
            holder.itemView.findViewById<TextView>(R.id.tv_home_app_name).text = item.name
            holder.itemView.findViewById<ImageView>(R.id.iv_home_app_icon).setImageDrawable(item.icon)
            holder.itemView.setOnClickListener(ViewClickListener(this@HomeFrag, 6))
        }

        override fun getItemCount() = list.size
    }

    companion object {
        private var homeFrag: WeakReference<HomeFrag>? = null

        @JvmStatic
        fun getInstance(): Fragment = HomeFrag()

        @JvmStatic
        fun onListChanged(frag: HomeFrag, list: List<AppListItem>?) {
            // null becomes an empty list, and the empty view shows for both null and empty.
            frag.appAdapter.list = list ?: emptyList()
            frag.appAdapter.notifyDataSetChanged()
            frag.view?.findViewById<View>(R.id.ll_home_empty)?.visibility = if (list.isNullOrEmpty()) View.VISIBLE else View.GONE
        }

        /** An install result: its message is shown, the list reloads and a requested launch follows. */
        @JvmStatic
        fun onJsonResult(frag: HomeFrag, result: JSONObject?) {
            if (result == null) return
            // optString gives "" for a missing key, so only a non-empty message is shown.
            result.optString("result").takeIf { it.isNotEmpty() }?.let { MessageDisplay.show(frag.requireContext(), it) }
            frag.refresh()
            frag.view?.post(HomeStaticRunnable.oneTask)
        }

        /** The launch result of HomeAct.launchApk: the loading ends, a failure is told. */
        @JvmStatic
        fun onStateChanged(frag: HomeFrag, started: Boolean?) {
            // null is ignored. true only ends the loading, while false also shows start_fail.
            if (started == null) return
            (frag.activity as? BaseAct)?.hideLoading()
            if (!started) MessageDisplay.show(R.string.start_fail)
        }

        @JvmStatic
        fun onTextChanged(frag: HomeFrag, text: String?) {
            frag.view?.findViewById<TextView>(R.id.tv_home_tip)?.text = text
        }

        @JvmStatic
        fun onDataChanged(frag: HomeFrag, data: Pair<*, *>?) {
            // Any non-null pair reloads the list, whatever it holds.
            if (data != null) frag.refresh()
        }

        /**
         * Only a HomeAct host launches, and only pkg is used; name and sourceDir are ignored.
         */
        @JvmStatic
        fun launchApp(frag: HomeFrag, pkg: String, name: String, sourceDir: String) {
            (frag.activity as? HomeAct)?.launchApk(pkg)
        }

        @JvmStatic
        fun runPendingRefresh() {
            // Skipped when the fragment is gone or has no view.
            homeFrag?.get()?.takeIf { it.view != null }?.refresh()
        }

        /** Launches the app whose install result asked to open it. */
        @JvmStatic
        fun runPendingCheck() {
            val frag = homeFrag?.get() ?: return
            val pkg = frag.pendingLaunch ?: return
            // The package is cleared before launching, so one install result starts the app once.
            frag.pendingLaunch = null
            // Empty name and sourceDir are enough, since launchApp uses only the package.
            launchApp(frag, pkg, "", "")
        }
    }
}
