package com.hello.sandbox.ui.setting

/** Keys of the local (test tool) switches; each is sent to ProfileOwnerEmptyActivity as action 21. */
object LocalConfigKey {
    const val CONFIG_KEY_NETWORK_ENV = "config_key_network_env"
    const val CONFIG_KEY_SCREEN_SHOT = "config_key_screen_shot"
    const val CONFIG_KEY_AUTO_HIDE_APP = "config_key_auto_hide_app"
    const val CONFIG_ONE_KEY_HIDE_APP = "config_one_key_hide_app"
    const val CONFIG_KEY_AD_SWITCH = "config_key_ad_switch"

    val ALL = listOf(
        CONFIG_KEY_NETWORK_ENV, CONFIG_KEY_SCREEN_SHOT, CONFIG_KEY_AUTO_HIDE_APP,
        CONFIG_ONE_KEY_HIDE_APP, CONFIG_KEY_AD_SWITCH
    )
}
