package com.hello.sandbox.profile.owner

/** EventBus events of the work-mode space. */
data class EventMessage(val key: String, val message: String)

data class LaunchEventMessage(val packageName: String, val appName: String, val sourceDir: String)
