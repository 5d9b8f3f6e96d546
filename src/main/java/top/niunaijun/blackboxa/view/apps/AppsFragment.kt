/*
 * Shows one sandbox user's app list and relays clicks and installs to AppsViewModel. Results come
 * back through LiveData observers tied to the view's lifecycle. onCreateView builds the list with
 * a click handler that shows loading and then launches the app. onViewCreated subscribes and only
 * then starts the first load, so the observers are in place before a result can be posted.
 */
package top.niunaijun.blackboxa.view.apps

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import cbfg.rvadapter.RVAdapter
import com.hello.miheapp.R
import com.hello.sandbox.ad.vsys.VsysEventObserver
import com.hello.sandbox.ui.base.BaseAct
import com.hello.sandbox.ui.file.FileSwitchObserver
import com.hello.sandbox.ui.file.ObserverDispatcher
import factory.AppsFactoryHolder
import model.AppListItem
import top.niunaijun.blackboxa.databinding.LayoutStateListBinding
import top.niunaijun.blackboxa.view.base.appListAdapter

/** The apps installed in the sandbox for one user; a click launches the app. */
class AppsFragment : Fragment() {
    /**
     * Read lazily from the arguments that newInstance sets; requireArguments throws if the
     * fragment was made without them.
     */
    val userId by lazy { requireArguments().getInt(KEY_USER_ID) }
    /**
     * Scoped to this fragment, so the model outlives configuration changes for as long as the
     * fragment does.
     */
    val viewModel: AppsViewModel by lazy {
        ViewModelProvider(this, AppsFactoryHolder.getInstance())[AppsViewModel::class.java]
    }
    lateinit var viewBinding: LayoutStateListBinding
    lateinit var mAdapter: RVAdapter<AppListItem>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewBinding = LayoutStateListBinding.inflate(inflater, container, false)
        viewBinding.title.text = getString(R.string.engine_user, userId)
        mAdapter = appListAdapter(viewBinding.recyclerView) {
            (activity as BaseAct).showLoading()
            viewModel.launchApk(it.packageName, userId)
        }
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Each observer is bound to viewLifecycleOwner, so none runs after onDestroyView.
        viewModel.mLoadViewLiveData.observe(viewLifecycleOwner, VsysEventObserver(this, 7))
        viewModel.launchAppLiveData.observe(viewLifecycleOwner, FileSwitchObserver(this, 5))
        viewModel.installAppResult.observe(viewLifecycleOwner, ObserverDispatcher(this, 4))
        viewBinding.stateView.showLoading()
        refresh(this)
    }

    /** Installs the APK at [source] into this page's user. */
    fun installApk(source: String) {
        (activity as BaseAct).showLoading()
        // fromSystem is true, the package, app name and mid-source are empty, and the source is
        // "engine". All of these go into the JSON that installAppResult posts.
        viewModel.installApk(source, userId, true, "", "", "", "engine")
    }

    fun hideLoading() = (activity as BaseAct).hideLoading()

    companion object {
        private const val KEY_USER_ID = "userId"

        fun newInstance(userId: Int) = AppsFragment().apply {
            arguments = Bundle().apply { putInt(KEY_USER_ID, userId) }
        }

        // @JvmStatic lets Java callers call AppsFragment.refresh(fragment) to reload the list.
        @JvmStatic
        fun refresh(fragment: AppsFragment) = fragment.viewModel.loadApps(fragment.userId)
    }
}
