package bean

/** An Xposed module installed in the sandbox, and whether it is enabled. */
data class XpModule(val name: String, val desc: String, val packageName: String, var enable: Boolean)
