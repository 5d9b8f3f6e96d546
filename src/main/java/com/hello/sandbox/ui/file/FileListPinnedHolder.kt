/*
 * Binds a pinned header row of the file list by copying the bean's date text into the row's date
 * label, using the binding and adapter passed to the base holder.
 */
package com.hello.sandbox.ui.file

import com.hello.sandbox.ui.base.adapter.BaseHolder
import top.niunaijun.blackboxa.databinding.ActivityFileSelectPinnedItemBinding

class FileListPinnedHolder(itemViewBinding: ActivityFileSelectPinnedItemBinding, adapter: FileListAdapter) :
    BaseHolder<ZFileBean, ActivityFileSelectPinnedItemBinding, FileListAdapter>(itemViewBinding, adapter) {

    override fun bindView(positionData: ZFileBean, position: Int) {
        binding.tvDate.text = positionData.date
    }
}
