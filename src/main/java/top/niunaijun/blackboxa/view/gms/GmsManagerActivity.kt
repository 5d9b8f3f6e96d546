/*
 * Loads gmsItems() on a worker thread into items and renders each entry as a row with its name, an
 * enabled or disabled text and a checkbox that mirrors enabled. A row click goes through toggle,
 * which shows loading and asks toggleGms for the opposite state on another thread. The answer is
 * posted to toggleResult, which has its own observer, separate from the one on items.
 */
package top.niunaijun.blackboxa.view.gms

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import cbfg.rvadapter.RVAdapter
import com.hello.miheapp.R
import com.hello.sandbox.ad.AdMultiObserver
import com.hello.sandbox.ad.vsys.GmsResultObserver
import model.GmsManagedItem
import model.GmsToggleResult
import top.niunaijun.blackboxa.databinding.ItemXpBinding
import top.niunaijun.blackboxa.databinding.LayoutStateListBinding
import top.niunaijun.blackboxa.view.apps.AppsRepository
import top.niunaijun.blackboxa.view.base.BaseActivity
import top.niunaijun.blackboxa.view.base.simpleAdapter
import androidx.recyclerview.widget.LinearLayoutManager

/** Google services per sandbox user; a click installs or removes them. */
class GmsManagerActivity : BaseActivity() {
    lateinit var mAdapter: RVAdapter<GmsManagedItem>
    private val items = MutableLiveData<List<GmsManagedItem>>()
    private val toggleResult = MutableLiveData<GmsToggleResult>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = LayoutStateListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.title.setText(R.string.gms_manager)
        initBack(binding.title)
        mAdapter = simpleAdapter(this, R.layout.item_xp) { view, item ->
            val row = ItemXpBinding.bind(view)
            row.name.text = item.name
            row.desc.setText(if (item.enabled) R.string.gms_enabled else R.string.gms_disabled)
            row.checkbox.isChecked = item.enabled
            // The checkbox only displays state; because it is not clickable it does not consume
            // the tap, so the row's listener handles it.
            row.checkbox.isClickable = false
            view.setOnClickListener { toggle(item) }
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = mAdapter
        items.observe(this, AdMultiObserver(this, 4))
        toggleResult.observe(this, GmsResultObserver(this, 5))
        showLoading()
        Thread { items.postValue(AppsRepository.gmsItems()) }.start()
    }

    private fun toggle(item: GmsManagedItem) {
        showLoading()
        // The new state comes from the item captured when the row was bound: an item bound with
        // enabled = true sends false. Each click starts its own thread, and postValue is needed
        // because the result is set off the main thread.
        Thread { toggleResult.postValue(AppsRepository.toggleGms(item.id, !item.enabled)) }.start()
    }
}
