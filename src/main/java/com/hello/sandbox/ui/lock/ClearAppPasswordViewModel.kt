package com.hello.sandbox.ui.lock

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Whether the forgotten password may be cleared. The answer comes from the lock-state service,
 * which [LockStateService] stands in for.
 */
class ClearAppPasswordViewModel : ViewModel() {
    /** true when the lock state allows a reset */
    val lockStateModel = MutableLiveData<Boolean>()

    /** true when the reset was granted and the password may be cleared */
    val updateLockStateModel = MutableLiveData<Boolean>()

    fun getStatus() {
        lockStateModel.value = LockStateService.resetAllowed
    }

    fun updateStatus() {
        updateLockStateModel.value = LockStateService.consumeReset()
    }
}
