package com.hello.sandbox.ui.home

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** Posts the app-market intent for a package; the observing screen opens it. */
class MarketViewModel : ViewModel() {
    val marketIntent = MutableLiveData<Intent>()

    fun goToAppMarket(activity: Activity, pkg: String, newTask: Boolean) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$pkg"))
        if (newTask) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        marketIntent.value = intent
    }
}
