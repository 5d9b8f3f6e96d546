package com.hello.sandbox.ui.file

import androidx.lifecycle.Observer
import bean.XpModule
import com.hello.sandbox.SandBoxCore
import com.hello.sandbox.core.system.user.BUserInfo
import com.hello.sandbox.ui.home.CollectProblemAct
import com.hello.sandbox.ui.home.HomeFrag
import com.hello.sandbox.ui.search.SearchListActivity
import org.json.JSONObject
import top.niunaijun.blackboxa.view.apps.AppsFragment
import top.niunaijun.blackboxa.view.list.ListActivity
import top.niunaijun.blackboxa.view.main.MainActivity
import top.niunaijun.blackboxa.view.xp.XpActivity
import util.MessageDisplay

/** Shared LiveData observer; [kind] selects which screen handles the observed value on [target]. */
class ObserverDispatcher(val target: Any, val kind: Int) : Observer<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun onChanged(value: Any?) {
        // Kinds 0 to 5 each pick a screen, and any other kind treats target as XpActivity. The
        // casts are unchecked, so a target or value of the wrong type throws here.
        when (kind) {
            0 -> FileManagerActivity.onImportDone(target as FileManagerActivity, value as Boolean?)
            1 -> CollectProblemAct.onStateChanged(target as CollectProblemAct, value as Boolean?)
            2 -> HomeFrag.onDataChanged(target as HomeFrag, value as Pair<*, *>?)
            3 -> SearchListActivity.onListChanged(target as SearchListActivity, value as List<*>?)
            4 -> {
                val fragment = target as AppsFragment
                val result = value as JSONObject?
                if (result != null) {
                    fragment.hideLoading()
                    MessageDisplay.show(fragment.requireContext(), result.optString("result"))
                    fragment.viewModel.loadApps(fragment.userId)
                    // Keep one page per user plus one extra page
                    val activity = fragment.requireActivity() as MainActivity
                    val users: List<BUserInfo> = SandBoxCore.get().users
                    // When the page count equals the user count, one page is added with the next
                    // index. For example, 3 users and 3 pages gives a new page 3. More than users
                    // + 1 pages loses its last page, and exactly users + 1 is left alone.
                    if (activity.fragmentList.size == users.size) {
                        val fragmentList = activity.fragmentList
                        fragmentList.add(AppsFragment.newInstance(fragmentList.size))
                    } else if (activity.fragmentList.size > users.size + 1) {
                        activity.fragmentList.removeLast()
                    }
                    // The adapter is notified even when the page list did not change.
                    activity.mViewPagerAdapter.notifyDataSetChanged()
                }
            }
            5 -> {
                val activity = target as ListActivity
                // The value must be non-null here, because a null Boolean throws.
                if (value as Boolean) {
                    activity.viewBinding.stateView.showLoading()
                } else {
                    activity.viewBinding.stateView.showContent()
                }
            }
            else -> {
                val activity = target as XpActivity
                val list = value as List<XpModule>?
                if (list.isNullOrEmpty()) {
                    activity.viewBinding.stateView.showEmpty()
                } else {
                    activity.mAdapter.setItems(list, true, true)
                    activity.viewBinding.stateView.showContent()
                }
            }
        }
    }
}
