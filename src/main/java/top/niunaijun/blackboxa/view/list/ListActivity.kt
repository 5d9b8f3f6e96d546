/*
 * Lists the device's apps and hands the picked one back to the caller. loading is set true at once
 * on the main thread, then a worker thread posts deviceApps to apps and afterwards posts false to
 * loading. Each LiveData has its own observer.
 */
package top.niunaijun.blackboxa.view.list

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import cbfg.rvadapter.RVAdapter
import com.hello.miheapp.R
import com.hello.sandbox.ui.file.FileSwitchObserver
import com.hello.sandbox.ui.file.ObserverDispatcher
import model.AppListItem
import top.niunaijun.blackboxa.databinding.LayoutStateListBinding
import top.niunaijun.blackboxa.view.apps.AppsRepository
import top.niunaijun.blackboxa.view.base.BaseActivity
import top.niunaijun.blackboxa.view.base.appListAdapter

/** The device's apps; picking one returns its APK path as "source". */
class ListActivity : BaseActivity() {
    lateinit var viewBinding: LayoutStateListBinding
    private lateinit var mAdapter: RVAdapter<AppListItem>
    private val loading = MutableLiveData<Boolean>()
    private val apps = MutableLiveData<List<AppListItem>>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = LayoutStateListBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        viewBinding.title.setText(R.string.engine_add_app)
        initBack(viewBinding.title)
        mAdapter = appListAdapter(viewBinding.recyclerView) {
            // MainActivity's launcher reads only "source" from this result; "packageName" is also
            // sent, but that launcher does not read it.
            setResult(RESULT_OK, Intent().putExtra("source", it.sourceDir).putExtra("packageName", it.packageName))
            finish()
        }
        loading.observe(this, ObserverDispatcher(this, 5))
        apps.observe(this, FileSwitchObserver(this, 6))
        loading.value = true
        Thread {
            // this is the activity here, because a Kotlin lambda does not rebind it.
            apps.postValue(AppsRepository.deviceApps(this))
            loading.postValue(false)
        }.start()
    }

    companion object {
        @JvmStatic
        fun onAppsLoaded(activity: ListActivity, list: List<AppListItem>) {
            activity.mAdapter.setItems(list, true, true)
        }
    }
}
