/*
 * Adapts file entries for a picker list. Pinned items get their own row type. An ordinary item may
 * get a feed ad the first time it is bound, and the ad is then cached on the item. A counter
 * tracks how many items are selected. Selection lives in two places, each item's isSelect flag and
 * selectCountNow, and the caller must keep them in step because the counter helpers never touch
 * the flags. Subclasses supply the ads through getFeedAd.
 */
package com.hello.sandbox.ui.file

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.hello.sandbox.ad.ADHelper
import com.hello.sandbox.ui.base.adapter.BaseAdapter
import com.hello.sandbox.ui.base.adapter.BaseHolder
import com.hello.sandbox.ui.base.adapter.BaseItemCheckedChangeListener
import com.hello.sandbox.ui.base.adapter.BaseItemClickListener
import top.niunaijun.blackboxa.databinding.ActivityFileSelectItemBinding
import top.niunaijun.blackboxa.databinding.ActivityFileSelectPinnedItemBinding

abstract class FileListAdapter(var multipleChoice: Boolean, var showCheckBox: Boolean = true) :
    BaseAdapter<ZFileBean>() {


    /**
     * A null result leaves adView null, so the next bind of that item asks again.
     */
    abstract fun getFeedAd(): TTFeedAd?

    val adEnabled = ADHelper.adEnabled("YOUR_GDT_APP_ID", "ad_slot_tag_feed")

    /**
     * maxSelectCount是最大可选择数量
     */
    var maxSelectCount = 0

    /**
     * 0 代表未选中、1代表选中一项、n代表选中n项，以此来判断是否选中以及选中的数量
     */
    var selectCountNow = 0

    var checkedChangeListener: BaseItemCheckedChangeListener<ZFileBean>? = null

    var selectOneClick: BaseItemClickListener<ZFileBean>? = null

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseHolder<ZFileBean, ViewBinding, FileListAdapter> {
        // 0 matches getItemViewType for ordinary items; any other value builds a pinned row.
        return if (viewType == 0) {
            FileListHolder(
                ActivityFileSelectItemBinding.inflate(
                    LayoutInflater.from(
                        parent.context
                    ), parent, false
                ), this
            ) as BaseHolder<ZFileBean, ViewBinding, FileListAdapter>

        } else {
            FileListPinnedHolder(
                ActivityFileSelectPinnedItemBinding.inflate(
                    LayoutInflater.from(
                        parent.context
                    ), parent, false
                ), this
            ) as BaseHolder<ZFileBean, ViewBinding, FileListAdapter>

        }
    }


    override fun onBindViewHolder(holder: BaseHolder<ZFileBean, *, *>, position: Int) {
        val item = data[position]
        // Keyed on itemIndex, not adapter position: with feedAdGap() returning 5, items with index
        // 0, 5 and 10 get an ad. An item keeps its ad, so rebinding it reuses the same one.
        if (!item.isPinnedItem && adEnabled && item.itemIndex % ADHelper.feedAdGap() == 0 && item.adView == null) {
            //添加广告
            item.adView = getFeedAd()
        }
        // Runs after the ad is cached, so bindView can show it.
        super.onBindViewHolder(holder, position)
    }

    /**
     * Only clear destroys attached ads; remove and removeAll do not touch them.
     */
    override fun clear() {
        data.forEach {
            it.adView?.destroy()
            it.adView = null
        }
        super.clear()
    }

    override fun getItemViewType(position: Int): Int {
        return if (data[position].isPinnedItem) {
            1
        } else {
            0
        }
    }

    fun getSelectedItems(): List<ZFileBean> {
        return getSelectedItemList()
    }

    fun selectNone() {
        this.selectCountNow = 0
    }

    /**
     * Sets only the counter; no item's isSelect flag changes.
     */
    fun selectAll() {
        this.selectCountNow = maxSelectCount
    }

    /**
     * Also true when both values are 0, as before maxSelectCount is set.
     */
    fun isSelectAll(): Boolean {
        return this.maxSelectCount == this.selectCountNow
    }

    fun hasSelectOne(): Boolean {
        return this.selectCountNow > 0
    }

    fun isSelectOnlyOne() = this.selectCountNow == 1

    /**
     * Clamped: with maxSelectCount 3 and selectCountNow 3, another increase leaves 3.
     */
    fun increaseSelectCount() {
        this.selectCountNow++
        if (this.selectCountNow > this.maxSelectCount) {
            this.selectCountNow = this.maxSelectCount
        }
    }

    /**
     * Clamped at 0, so an extra decrease after selectNone stays at 0.
     */
    fun decreaseSelectCount() {
        this.selectCountNow--
        if (this.selectCountNow < 0) {
            this.selectCountNow = 0
        }
    }

    fun getSelectedItemList(): List<ZFileBean> {
        // Pinned rows are left out even if they are flagged.
        return data.filter { !it.isPinnedItem && it.isSelect }
    }
}
