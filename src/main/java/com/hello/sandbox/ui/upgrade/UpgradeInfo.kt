package com.hello.sandbox.ui.upgrade

/** A released version: the APK at [url] and its notes. */
class UpgradeInfo(val versionCode: Long, val versionName: String, val url: String, val desc: String)
