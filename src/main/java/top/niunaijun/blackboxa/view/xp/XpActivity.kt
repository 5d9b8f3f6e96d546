/*
 * Loads xpModules() on a worker thread into modules and shows them through an RVAdapter built from
 * XpAdapter. A click flips the module's state at once on the main thread, redraws every row and
 * puts a localized message into message. message has its own observer, separate from the one on
 * modules. onMessageReceived turns a message into a short toast through MessageDisplay.
 */
package top.niunaijun.blackboxa.view.xp

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import bean.XpModule
import cbfg.rvadapter.RVAdapter
import com.hello.miheapp.R
import com.hello.sandbox.ui.file.FileSwitchObserver
import com.hello.sandbox.ui.file.ObserverDispatcher
import top.niunaijun.blackboxa.databinding.LayoutStateListBinding
import top.niunaijun.blackboxa.view.apps.AppsRepository
import top.niunaijun.blackboxa.view.base.BaseActivity
import util.MessageDisplay

/** The Xposed modules installed in the sandbox; a click switches a module on or off. */
class XpActivity : BaseActivity() {
    lateinit var viewBinding: LayoutStateListBinding
    lateinit var mAdapter: RVAdapter<XpModule>
    private val modules = MutableLiveData<List<XpModule>?>()
    private val message = MutableLiveData<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = LayoutStateListBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        viewBinding.title.setText(R.string.xp_module)
        initBack(viewBinding.title)
        mAdapter = RVAdapter(this, XpAdapter {
            // Runs synchronously inside the click. notifyDataSetChanged then rebinds all rows from
            // the modules' current fields.
            AppsRepository.setXpEnabled(it, !it.enable)
            mAdapter.notifyDataSetChanged()
            // it.enable is read after setXpEnabled returns. value = is allowed here because clicks
            // arrive on the main thread.
            message.value = getString(if (it.enable) R.string.xp_enabled else R.string.xp_disabled, it.name)
        })
        viewBinding.recyclerView.layoutManager = LinearLayoutManager(this)
        viewBinding.recyclerView.adapter = mAdapter
        modules.observe(this, ObserverDispatcher(this, 6))
        message.observe(this, FileSwitchObserver(this, 7))
        viewBinding.stateView.showLoading()
        // postValue is required because the list is set off the main thread.
        Thread { modules.postValue(AppsRepository.xpModules()) }.start()
    }

    companion object {
        @JvmStatic
        fun onMessageReceived(activity: XpActivity, message: String) = MessageDisplay.show(activity, message)
    }
}
