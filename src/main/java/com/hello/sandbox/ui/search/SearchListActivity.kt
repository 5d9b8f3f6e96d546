/*
 * Lists installed apps for picking, with a search filter and an optional header of suggested apps.
 * State moves through LiveData fields observed in onCreate, and the companion's static handlers
 * each take one step: onInstalledAppsLoaded ends loading and sets apps, onAppListChanged stores
 * allApps and refilters, onTextChanged filters into shownApps, onListChanged fills the adapter,
 * handleSearchResult builds resultIntent and onIntentReady returns it as the result and finishes.
 * Apps load on a worker thread and stay cached in the companion until onSearchCleanup.
 */
package com.hello.sandbox.ui.search

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ConcatAdapter
import cbfg.rvadapter.RVAdapter
import com.hello.miheapp.R
import com.hello.sandbox.ad.vsys.GmsResultObserver
import com.hello.sandbox.ad.vsys.VsysEventObserver
import com.hello.sandbox.common.Au
import com.hello.sandbox.profile.owner.ui.act.CleanupRunnable
import com.hello.sandbox.profile.owner.ui.act.MultiObserver
import com.hello.sandbox.profile.owner.ui.act.ResultObserver
import com.hello.sandbox.suggest.SuggestAppsRepository
import com.hello.sandbox.ui.base.BaseAct
import com.hello.sandbox.ui.file.FileSwitchObserver
import com.hello.sandbox.ui.file.ObserverDispatcher
import com.hello.sandbox.ui.home.ConfigViewModel
import com.hello.sandbox.ui.home.MarketViewModel
import model.AppListItem
import top.niunaijun.blackboxa.databinding.LayoutSearchListBinding
import top.niunaijun.blackboxa.view.apps.AppsRepository
import top.niunaijun.blackboxa.view.base.appListAdapter

/**
 * The app picker: lists the device's installed apps with a search box. Picking one returns
 * RESULT_OK with the extras HomeAct reads (source, packageName, addAppName, fromSystem,
 * addAppFrom, addAppMidFrom, userID).
 */
open class SearchListActivity : BaseAct() {
    lateinit var binding: LayoutSearchListBinding
    lateinit var mAdapter: RVAdapter<AppListItem>
    /**
     * Full unfiltered list; every filter runs over this, not over what is shown.
     */
    var allApps: List<AppListItem> = emptyList()
    val loading = MutableLiveData<Boolean>()
    val apps = MutableLiveData<List<AppListItem>>()
    /**
     * Starts empty, so before any typing the filter matches every app.
     */
    val query = MutableLiveData("")
    val shownApps = MutableLiveData<List<AppListItem>>()
    /**
     * Picked app and the query at pick time; an empty query marks a pick from the plain list.
     */
    val picked = MutableLiveData<Pair<AppListItem, String>>()
    val resultIntent = MutableLiveData<Intent>()
    /**
     * Read from the launch intent on each access; missing extras give false and an empty string.
     */
    val fromSystem get() = intent.getBooleanExtra(KEY_FROM_SYSTEM, false)
    val from get() = intent.getStringExtra(KEY_FROM) ?: ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LayoutSearchListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.title.setText(R.string.search_title)
        binding.title.setOnClickListener { finish() }
        // The click captures the query as it is now, which later decides addAppMidFrom.
        mAdapter = appListAdapter(binding.recyclerView) { picked.value = Pair(it, query.value ?: "") }
        binding.searchView.doAfterTextChanged { query.value = it.toString() }
        loading.observe(this, VsysEventObserver(this, 6))
        apps.observe(this, FileSwitchObserver(this, 4))
        query.observe(this, GmsResultObserver(this, 4))
        shownApps.observe(this, ObserverDispatcher(this, 3))
        picked.observe(this, ResultObserver(this, this, from, 1))
        resultIntent.observe(this, MultiObserver(this, 4))
        // Open so a subclass can change how loading starts.
        requestGetInstalledAppsPermissions()
        showSuggestHeader()
    }

    /** The config's suggested apps above the list: one on the device is picked, another opens the market. */
    private fun showSuggestHeader() {
        val market = ViewModelProvider(this)[MarketViewModel::class.java]
        // Market intents from the view model are started as they arrive.
        market.marketIntent.observe(this) { startActivity(it) }
        val config = ViewModelProvider(this)[ConfigViewModel::class.java]
        config.configModel.observe(this) { info ->
            val apps = info.channelSuggestApps().map(SuggestAppsRepository::mapSuggestApp)
            // With no suggestions the list keeps its plain adapter.
            if (apps.isEmpty()) return@observe
            // ConcatAdapter puts the header rows before the app list and reuses mAdapter, so its
            // items stay.
            binding.recyclerView.adapter = ConcatAdapter(HeaderAdapter(apps, { it.appName }) { app ->
                val source = app.sourceDir ?: return@HeaderAdapter market.goToAppMarket(this, app.packageName, false)
                // Header picks pass an empty query, so they are reported as app_list.
                picked.value = Pair(AppListItem(app.appName, app.packageName, source, null), "")
            }, mAdapter)
        }
        config.getConfigData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only a real finish posts the cleanup, not a recreation for rotation.
        if (isFinishing) {
            Au.post(CleanupRunnable.THIRD)
        }
    }

    /** Loads the installed apps off the main thread; SearchRunnable kind 0 hands them back. */
    open fun requestGetInstalledAppsPermissions() {
        loading.value = true
        loadInstalledApps()
    }

    private fun loadInstalledApps() {
        Thread {
            // Reuses the static cache when present, otherwise loads from the device and stores the
            // list.
            val list = cachedApps ?: AppsRepository.deviceApps(this).also { cachedApps = it }
            // The hand-off runs on the main thread, which LiveData's value setter requires.
            runOnUiThread(SearchRunnable(this, list, 0))
        }.start()
    }

    companion object {
        const val KEY_FROM_SYSTEM = "fromSystem"
        const val KEY_FROM = "from"

        /** The device's apps, kept while a picker is open (e.g. across rotation). */
        private var cachedApps: List<AppListItem>? = null

        @JvmStatic
        fun getIntent(context: Context, fromSystem: Boolean, from: String): Intent =
            Intent(context, SearchListActivity::class.java).putExtra(KEY_FROM_SYSTEM, fromSystem).putExtra(KEY_FROM, from)

        /** The search text changed: show the apps whose name or package contains it. */
        @JvmStatic
        fun onTextChanged(host: SearchListActivity, text: String) {
            // Case-insensitive match on name or package; e.g. "map" matches package
            // com.example.maps, and an empty text matches every app.
            host.shownApps.value = host.allApps.filter { it.name.contains(text, true) || it.packageName.contains(text, true) }
        }

        /** The installed apps are loaded: loading ends and the list is shown. */
        @JvmStatic
        fun onInstalledAppsLoaded(host: SearchListActivity, apps: List<AppListItem>) {
            // Loading ends before the list is set, so the state view leaves the spinner first.
            host.loading.value = false
            host.apps.value = apps
        }

        @JvmStatic
        fun onStateChanged(host: SearchListActivity, loading: Boolean) {
            // Loading shows the spinner; otherwise content, which onListChanged may turn to empty.
            if (loading) host.binding.stateView.showLoading() else host.binding.stateView.showContent()
        }

        @JvmStatic
        fun onAppListChanged(host: SearchListActivity, list: List<AppListItem>) {
            // Refilters with the current query, so text typed while loading applies to the loaded
            // list.
            host.allApps = list
            onTextChanged(host, host.query.value ?: "")
        }

        @JvmStatic
        fun onListChanged(host: SearchListActivity, list: List<*>?) {
            // Null becomes an empty list; the cast takes the items as AppListItem.
            @Suppress("UNCHECKED_CAST")
            host.mAdapter.setItems(list.orEmpty() as List<AppListItem>, true, true)
            // Empty or null shows the empty state.
            if (list.isNullOrEmpty()) host.binding.stateView.showEmpty() else host.binding.stateView.showContent()
        }

        @JvmStatic
        fun onIntentReady(host: SearchListActivity, intent: Intent) {
            // Hands the intent back to the caller before closing.
            host.setResult(Activity.RESULT_OK, intent)
            host.finish()
        }

        /** [result] is the picked app and the search text at that moment; [from] is the caller's "from". */
        @JvmStatic
        fun handleSearchResult(host: SearchListActivity, activity: Activity, from: String, result: Pair<*, *>) {
            // The pair comes from picked, so first is always an AppListItem.
            val app = result.first as AppListItem
            // userID is always 0 here; addAppMidFrom is search when the query at pick time was
            // non-empty, else app_list, e.g. picking after typing "ma" gives search.
            host.resultIntent.value = Intent()
                .putExtra("userID", 0)
                .putExtra("source", app.sourceDir)
                .putExtra("fromSystem", host.fromSystem)
                .putExtra("packageName", app.packageName)
                .putExtra("addAppName", app.name)
                .putExtra("addAppFrom", from)
                .putExtra("addAppMidFrom", if ((result.second as String).isEmpty()) "app_list" else "search")
        }

        @JvmStatic
        fun onSearchCleanup() {
            // The next picker loads again from the device.
            cachedApps = null
        }
    }
}
