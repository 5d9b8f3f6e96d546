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

    /** The login service of the game center. */
    @JvmField
    var URL_GAME_AUTH: String = "$BASE_URL/thiauthnew/?"

    @JvmField
    var URL_APP_FEEDBACK: String = "$BASE_URL/feedback.html"

    @JvmField
    var URL_APP_TUTORIAL_PRO: String = "$BASE_URL/tutorial_pro.html"
}
