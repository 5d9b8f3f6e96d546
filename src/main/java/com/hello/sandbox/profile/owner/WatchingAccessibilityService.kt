package com.hello.sandbox.profile.owner

import android.accessibilityservice.AccessibilityService
import android.view.accessibility.AccessibilityEvent

/** Watches window changes of the work-mode space; silent while muted by [setSilence]. */
class WatchingAccessibilityService : AccessibilityService() {
    override fun onAccessibilityEvent(event: AccessibilityEvent?) {}

    override fun onInterrupt() {}

    companion object {
        @JvmStatic
        var silent = false
            private set

        @JvmStatic
        fun setSilence(silence: Boolean) {
            silent = silence
        }
    }
}
