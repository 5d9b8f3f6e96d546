package com.hello.sandbox.ui.home

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.push.support.ErrorLogger
import com.hello.sandbox.Constant
import com.hello.sandbox.ad.ADHelper
import com.hello.sandbox.util.SharedPrefUtils
import top.niunaijun.blackboxa.app.App
import com.hello.sandbox.network.HttpUtil
import com.hello.sandbox.network.gson.GsonUtils
import com.hello.sandbox.ui.GameCenterAct
import com.hello.sandbox.ui.upgrade.UpgradeInfo
import com.hello.sandbox.util.Network
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Fetches the remote config from [Constant.URL_CONFIG], saves its game center part and posts it. */
class ConfigViewModel : ViewModel() {
    val configModel = MutableLiveData<ConfigInfo>()

    val upgradeModel = MutableLiveData<UpgradeInfo>()

    fun getConfigData() = fetch(Constant.URL_CONFIG, ConfigInfo::class.java) { json, info ->
        GameCenterAct.savaGameCenterConfig(info.gameCenterConfig)
        SharedPrefUtils.saveData(App.getContext(), ADHelper.KEY_CONFIG_INFO, json)
        configModel.postValue(info)
    }

    /** Fetches the newest release from [Constant.URL_UPGRADE]; the home page offers it when it is newer. */
    fun getUpgradeInfo() = fetch(Constant.URL_UPGRADE, UpgradeInfo::class.java) { _, info -> upgradeModel.postValue(info) }

    /** GETs url off the main thread and hands its JSON and the parsed value to use; failures are logged. */
    private fun <T> fetch(url: String, type: Class<T>, use: (String, T) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val json = HttpUtil.get(Network.getOkHttpClient(), url, null)
                GsonUtils.fromJson(json, type)?.let { use(json, it) }
            } catch (e: Exception) {
                ErrorLogger.log(e)
            }
        }
    }
}
