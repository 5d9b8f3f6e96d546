package com.hello.sandbox.ui.lock

/**
 * Stand-in for the remote lock-state service (not available here): it answers "not allowed"
 * unless a caller (a test) sets [resetAllowed]. A granted reset is used up.
 */
object LockStateService {
    @JvmStatic
    var resetAllowed = false

    @JvmStatic
    fun consumeReset(): Boolean {
        val allowed = resetAllowed
        resetAllowed = false
        return allowed
    }
}
