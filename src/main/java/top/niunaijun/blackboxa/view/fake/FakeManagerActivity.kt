/*
 * Loads installedApps(0) on a worker thread into the apps LiveData while the state view shows
 * loading, and lets the search box narrow the list. The observer on apps is registered before the
 * thread starts, so the posted list cannot arrive unobserved. Each edit of the search box calls
 * filterApp, which filters appList rather than the value posted to apps.
 */
package top.niunaijun.blackboxa.view.fake

import android.os.Bundle
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.MutableLiveData
import cbfg.rvadapter.RVAdapter
import com.hello.miheapp.R
import com.hello.sandbox.profile.owner.ui.act.MultiObserver
import model.AppListItem
import top.niunaijun.blackboxa.databinding.LayoutSearchListBinding
import top.niunaijun.blackboxa.view.apps.AppsRepository
import top.niunaijun.blackboxa.view.base.BaseActivity
import top.niunaijun.blackboxa.view.base.appListAdapter

/** The sandbox apps whose location can be faked, filtered by the search box. */
class FakeManagerActivity : BaseActivity() {
    lateinit var binding: LayoutSearchListBinding
    @JvmField
    var appList: List<AppListItem> = emptyList()
    private lateinit var mAdapter: RVAdapter<AppListItem>
    private val apps = MutableLiveData<List<AppListItem>>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LayoutSearchListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.title.setText(R.string.fake_location)
        initBack(binding.title)
        mAdapter = appListAdapter(binding.recyclerView) {}
        binding.searchView.doAfterTextChanged { filterApp(it.toString()) }
        apps.observe(this, MultiObserver(this, 5))
        binding.stateView.showLoading()
        // postValue, not value =, because this runs off the main thread; the list is delivered on
        // the main thread to the observer registered above.
        Thread { apps.postValue(AppsRepository.installedApps(0)) }.start()
    }

    fun filterApp(text: String) {
        // Case-insensitive match on either field: "MAP" keeps an entry whose package name contains
        // "maps".
        mAdapter.setItems(appList.filter { it.name.contains(text, true) || it.packageName.contains(text, true) }, true, true)
    }
}
