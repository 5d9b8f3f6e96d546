package com.hello.sandbox.ui.lock

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.hello.sandbox.Constant
import com.hello.sandbox.network.HttpUtil
import com.hello.sandbox.user.UserManager
import com.hello.sandbox.util.Network
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

/** Whether the forgotten password may be cleared: the app's server keeps each guest's lock state. */
class ClearAppPasswordViewModel : ViewModel() {
    /** true when the lock state allows a reset */
    val lockStateModel = MutableLiveData<Boolean>()

    /** true when the reset was granted and the password may be cleared */
    val updateLockStateModel = MutableLiveData<Boolean>()

    fun getStatus() = ask(Constant.URL_LOCK_STATE, lockStateModel)

    fun updateStatus() = ask(Constant.URL_LOCK_UPDATE, updateLockStateModel)

    /** GETs url for this guest off the main thread and posts its "state"; no answer or an error is false. */
    private fun ask(url: String, model: MutableLiveData<Boolean>) {
        viewModelScope.launch(Dispatchers.IO) {
            val json = HttpUtil.get(Network.getOkHttpClient(), url, mapOf("guest_id" to UserManager.getInstance().guestId))
            model.postValue(runCatching { JSONObject(json).optBoolean("state") }.getOrDefault(false))
        }
    }
}
