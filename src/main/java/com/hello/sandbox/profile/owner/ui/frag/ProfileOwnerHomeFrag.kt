/*
 * Shows the user apps of the work space and opens them through the base space. The list comes from
 * the shared ProfileAppManager.appsLive, which onResume refreshes and whose observer passes it to
 * onAppListChanged. A tap calls launch, which sends action 5 with the app's package, name and
 * source dir. Two buttons open the add-app picker and the system-app screen.
 */
package com.hello.sandbox.profile.owner.ui.frag

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hello.miheapp.R
import com.hello.sandbox.ad.AdMultiObserver
import com.hello.sandbox.autotracker.SensorsAnalyticsSdkHelper
import com.hello.sandbox.profile.owner.ui.act.AppListActivity
import com.hello.sandbox.profile.owner.ui.act.BaseSpaceEmptyActivity
import com.hello.sandbox.profile.owner.ui.act.GuideRunnable
import com.hello.sandbox.profile.owner.ui.act.ProfileAppAdapter
import com.hello.sandbox.profile.owner.ui.act.SystemAppListActivity
import com.hello.sandbox.profile.owner.ui.data.ProfileApp
import com.hello.sandbox.profile.owner.ui.data.ProfileAppManager
import com.hello.sandbox.profile.owner.utils.Util

/** Work-mode home: the apps of the space; add one from the base space (AppListActivity), or manage system apps. */
class ProfileOwnerHomeFrag : Fragment() {
    private val adapter = ProfileAppAdapter({ R.string.profile_open }) { launch(it) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_profile_owner_home, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val list = view.findViewById<RecyclerView>(R.id.rv_profile_apps)!!
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = adapter
        view.findViewById<View>(R.id.btn_profile_add_app)!!.setOnClickListener {
            startActivity(AppListActivity.getIntent(requireContext(), false, "work_mode_home"))
        }
        view.findViewById<View>(R.id.btn_profile_system_apps)!!.setOnClickListener {
            startActivity(Intent(requireContext(), SystemAppListActivity::class.java))
        }
        // Observing with viewLifecycleOwner stops updates when the view is destroyed, while the
        // LiveData itself outlives this fragment.
        ProfileAppManager.appsLive.observe(viewLifecycleOwner, AdMultiObserver(this, 1))
        // Posting defers the guide step until the view has been attached and laid out.
        view.post(GuideRunnable.SECOND)
    }

    override fun onResume() {
        super.onResume()
        // Refreshing on every resume picks up apps added or unhidden in the screens that the two
        // buttons open.
        ProfileAppManager.refresh(requireContext())
    }

    /** Opens the app through the base space (overlay and game checks, action 5), which comes back as action 4. */
    private fun launch(app: ProfileApp) {
        // Util.startActivity sends this to a matching activity of another package when one
        // resolves, and otherwise to BaseSpaceEmptyActivity in this app.
        Util.startActivity(requireContext(), Util.ACTION_BASE_SPACE, BaseSpaceEmptyActivity::class.java) {
            it.putExtra("key_action_custom", 5)
            it.putExtra("key_third_package_name", app.packageName)
            it.putExtra("key_third_app_name", app.appName)
            it.putExtra("key_third_app_source_dir", app.sourceDir)
        }
    }

    companion object {
        @JvmStatic
        fun onAppListChanged(fragment: ProfileOwnerHomeFrag, apps: List<ProfileApp>) {
            fragment.adapter.apps = apps
            // With no view, before creation or after destroy, only the adapter is updated. An
            // empty list shows the empty label.
            fragment.view?.findViewById<View>(R.id.tv_profile_empty)?.visibility = if (apps.isEmpty()) View.VISIBLE else View.GONE
        }

        /** The home page has been shown. */
        @JvmStatic
        fun onHomeStep() {
            SensorsAnalyticsSdkHelper.getInstance().trackPV("work_mode_home")
        }
    }
}
