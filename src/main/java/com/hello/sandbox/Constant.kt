package com.hello.sandbox

/**
 * The app's server addresses. BASE_URL is a setting (system property "mihe.base.url"), so a run points it at
 * this machine.
 */
object Constant {
    @JvmField
    var BASE_URL: String = System.getProperty("mihe.base.url", "http://127.0.0.1:8080")

    /** The remote config JSON that ConfigViewModel fetches. */
    @JvmField
    var URL_CONFIG: String = "$BASE_URL/config"

    /** The newest release (UpgradeInfo JSON) that the home page offers. */
    @JvmField
    var URL_UPGRADE: String = "$BASE_URL/upgrade"

    /** The login service of the game center (system property "mihe.game.auth.url" points it elsewhere). */
    @JvmField
    var URL_GAME_AUTH: String = System.getProperty("mihe.game.auth.url", "https://auth.shandw.com/thiauthnew/?")

    /** Whether this guest may clear a forgotten password ({"state":true}), and the reset used up. */
    @JvmField
    var URL_LOCK_STATE: String = "$BASE_URL/lock/state"

    @JvmField
    var URL_LOCK_UPDATE: String = "$BASE_URL/lock/update"

    @JvmField
    var URL_APP_FEEDBACK: String = "$BASE_URL/feedback.html"

    @JvmField
    var URL_APP_TUTORIAL_PRO: String = "$BASE_URL/tutorial_pro.html"
}
