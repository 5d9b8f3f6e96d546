/*
 * Passes state between a caller and FileSelectActivity through one shared object.
 * createFileSelectActivityIntent builds the launch intent and stores an optional filter list.
 * setResult adds chosen ZFileBean entries to a buffer, and getResult returns them once and empties
 * the buffer.
 */
package com.hello.sandbox.ui.file

import android.content.Context
import android.content.Intent

object FileSelector {
    private val resultFiles = arrayListOf<ZFileBean>()
    private var filterFiles: ArrayList<ZFileBean>? = null

    fun createFileSelectActivityIntent(
        context: Context,
        multipleChoice: Boolean = true,
        fileType: String = "type_all_file",
        filterFiles: ArrayList<ZFileBean>? = null
    ): Intent {
        val intent = Intent(context, FileSelectActivity::class.java)
        intent.putExtra("type_arg_multiple_choice", multipleChoice)
        intent.putExtra("type_arg_file_types", fileType)
        // The filter list is kept on the object, not in the intent. A null argument also
        // overwrites any earlier list.
        this.filterFiles = filterFiles
        return intent
    }

    fun getResult(): List<ZFileBean> {
        // The buffer is copied before it is cleared, so the returned list keeps its entries. A
        // second call with no setResult in between returns an empty list.
        val temp = resultFiles.toList()
        resultFiles.clear()
        return temp
    }

    fun setResult(vararg zFileBean: ZFileBean) {
        resultFiles.addAll(zFileBean)
    }

    fun setResult(zFileBean: List<ZFileBean>) {
        resultFiles.addAll(zFileBean)
    }

    fun clearFilterFiles() {
        filterFiles = null
    }

    fun getFilterFiles(): ArrayList<ZFileBean>? {
        return filterFiles
    }
}
