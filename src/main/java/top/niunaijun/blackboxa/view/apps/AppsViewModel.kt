/*
 * Runs each engine call in a coroutine started on the main thread and reports results through
 * LiveData: loaded lists, install outcomes as JSON and launch outcomes as a Boolean. Listing and
 * installing switch to the IO dispatcher for the engine work, while launching stays on the main
 * thread. Because values go out with postValue, an observer sees only the latest one if several
 * arrive before the main thread delivers them.
 */
package top.niunaijun.blackboxa.view.apps

import androidx.lifecycle.MutableLiveData
import com.hello.miheapp.R
import com.hello.sandbox.SandBoxCore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import model.AppListItem
import org.json.JSONObject
import top.niunaijun.blackboxa.view.base.BaseViewModel

/** Installs, lists and launches the apps of one sandbox user through the engine. */
class AppsViewModel(private val repo: AppsRepository = AppsRepository) : BaseViewModel() {
    val mLoadViewLiveData = MutableLiveData<List<AppListItem>>()
    val installAppResult = MutableLiveData<JSONObject?>()
    val launchAppLiveData = MutableLiveData<Boolean>()
    val mVSysEventVOLD = MutableLiveData<List<AppListItem>?>()

    fun loadApps(userId: Int) {
        launchOnUI { mLoadViewLiveData.postValue(withContext(Dispatchers.IO) { repo.installedApps(userId) }) }
    }

    fun preBoot(userId: Int) {
        launchOnUI { withContext(Dispatchers.IO) { repo.ensureUser(userId) } }
    }

    /** Posts {result, success, packageName, appName, userId, fromSystem, addAppMidFrom, addAppFrom}. */
    fun installApk(source: String, userId: Int, fromSystem: Boolean, packageName: String, appName: String, midFrom: String, from: String) {
        launchOnUI {
            val success = withContext(Dispatchers.IO) { repo.install(source, userId) }
            // The message is built after the IO step, back on the main thread, from the install's
            // Boolean result.
            val message = SandBoxCore.getContext().getString(if (success) R.string.install_success else R.string.install_fail)
            installAppResult.postValue(
                JSONObject().put("result", message).put("success", success).put("packageName", packageName)
                    .put("appName", appName).put("userId", userId).put("fromSystem", fromSystem)
                    .put("addAppMidFrom", midFrom).put("addAppFrom", from)
            )
        }
    }

    fun launchApk(packageName: String, userId: Int) {
        launchOnUI { launchAppLiveData.postValue(repo.launch(packageName, userId)) }
    }

    /** Hands the loaded list on as the engine's event, which the caller waits for. */
    fun submitAppList(list: List<AppListItem>?) {
        // This only posts the value; nothing in this class reads it back.
        mVSysEventVOLD.postValue(list)
    }
}
