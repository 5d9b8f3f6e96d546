/*
 * Lists this space's launchable system apps and flips each one's hidden state. load publishes the
 * list into appsLive, and its observer hands it to onAppsLoaded for the adapter. toggle changes
 * the state and then calls load again. A row's button reads "show" for a hidden app and "hide"
 * otherwise.
 */
package com.hello.sandbox.profile.owner.ui.act

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hello.miheapp.R
import com.hello.sandbox.common.util.ToastUtil
import com.hello.sandbox.profile.owner.ui.data.ProfileApp
import com.hello.sandbox.profile.owner.ui.data.ProfileAppManager
import com.hello.sandbox.profile.owner.utils.Util
import com.hello.sandbox.ui.base.BaseAct

/** The system apps of the work space, each hidden or shown with its button. */
class SystemAppListActivity : BaseAct() {
    private val appsLive = MutableLiveData<List<ProfileApp>>()
    private val adapter = ProfileAppAdapter({ if (it.hidden) R.string.profile_show else R.string.profile_hide }) { toggle(it) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_system_app_list)
        val list = findViewById<RecyclerView>(R.id.rv_system_apps)!!
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        appsLive.observe(this, MultiObserver(this, 0))
        load()
    }

    private fun load() {
        appsLive.value = ProfileAppManager.loadApps(this, true)
    }

    /**
     * A hidden app is first enabled as a system app and then unhidden, while a shown app is only
     * hidden. Any exception shows the failure toast, and load still runs, so the list reflects the
     * actual state.
     */
    private fun toggle(app: ProfileApp) {
        try {
            if (app.hidden) Util.enableSystemApp(this, app.packageName)
            Util.hiddenApplication(this, app.packageName, !app.hidden)
        } catch (e: Exception) {
            ToastUtil.alert(R.string.profile_hide_fail)
        }
        load()
    }

    companion object {
        @JvmStatic
        fun onAppsLoaded(activity: SystemAppListActivity, apps: List<ProfileApp>) {
            activity.adapter.apps = apps
        }
    }
}
