/*
 * Runs loadAllFileFromJson inside launchOnUI, then posts true to loadFilesObserver so observers
 * know that loading has finished.
 */
package com.hello.sandbox.ui.file.view

import androidx.lifecycle.MutableLiveData
import com.hello.sandbox.ui.file.loadAllFileFromJson
import top.niunaijun.blackboxa.view.base.BaseViewModel

class TookKitFragmentViewModel : BaseViewModel() {
    val loadFilesObserver = MutableLiveData<Boolean?>()
    fun loadFiles() {
        launchOnUI{
            loadAllFileFromJson()

            loadFilesObserver.postValue(true)
        }

    }
}
