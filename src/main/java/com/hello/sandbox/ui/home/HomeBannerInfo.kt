package com.hello.sandbox.ui.home

import android.graphics.drawable.Drawable

/** A home banner: its picture and the web page a tap opens. */
class HomeBannerInfo(val icon: Drawable, val url: String, val title: String)
