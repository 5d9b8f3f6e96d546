package com.hello.sandbox.util

/** The device's advertising id (OAID) once the id service has answered; empty until then. */
object OaidHelper {
    @JvmStatic
    var oaid: String = ""
}
