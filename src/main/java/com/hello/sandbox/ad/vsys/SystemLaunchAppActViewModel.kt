/*
 * Binds the sandboxed app's process for the given launch intent and user through SandBoxCore, then
 * posts true on appProcessObserver to signal that the process is ready.
 */
package com.hello.sandbox.ad.vsys

import android.content.Intent
import androidx.lifecycle.MutableLiveData
import com.hello.sandbox.SandBoxCore
import top.niunaijun.blackboxa.view.base.BaseViewModel

class SystemLaunchAppActViewModel : BaseViewModel() {
    val appProcessObserver = MutableLiveData<Boolean>()
    fun initAppProcess(intent: Intent, userId: Int) {
        launchOnUI {
            SandBoxCore.getBActivityManager().initProcessAndBindApplication(intent, userId)
            appProcessObserver.postValue(true)
        }
    }
}
