package com.hello.sandbox.profile.owner.utils

/** Where the app being installed into the work space was picked from. */
object TrackAppInstallUtil {
    @JvmStatic
    var addAppFrom = ""

    @JvmStatic
    var addAppMidFrom = ""

    @JvmStatic
    var packageName = ""
}
