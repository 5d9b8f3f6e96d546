/*
 * Supplies the holders for module rows. createViewHolder inflates an item_xp row, and each
 * holder's setContent fills name, description and checkbox from the module and wires the row click
 * to the adapter's callback.
 */
package top.niunaijun.blackboxa.view.xp

import android.view.LayoutInflater
import android.view.ViewGroup
import bean.XpModule
import cbfg.rvadapter.RVHolder
import cbfg.rvadapter.RVHolderFactory
import top.niunaijun.blackboxa.databinding.ItemXpBinding
import xp.XpCheckedListener

/** Rows of Xposed modules; a click on the row or its switch calls [onClick]. */
class XpAdapter(private val onClick: (XpModule) -> Unit) : RVHolderFactory() {
    override fun createViewHolder(parent: ViewGroup?, viewType: Int, item: Any?): RVHolder<out Any> =
        XpVH(ItemXpBinding.inflate(LayoutInflater.from(parent!!.context), parent, false))

    inner class XpVH(@JvmField val binding: ItemXpBinding) : RVHolder<XpModule>(binding.getRoot()) {
        init {
            binding.checkbox.setOnCheckedChangeListener(XpCheckedListener(this))
        }

        override fun setContent(item: XpModule, isSelected: Boolean, payload: Any?) {
            binding.name.text = item.name
            binding.desc.text = item.desc
            // The listener from init stays attached, so this assignment calls it whenever the
            // value differs from what the recycled row showed.
            binding.checkbox.isChecked = item.enable
            // Set again on every bind so a recycled row reports the module it now shows.
            binding.getRoot().setOnClickListener { onClick(item) }
        }
    }
}
