/*
 * Supplies ViewModelProvider with an AppsViewModel over the given repository, whatever model class
 * is requested; the cast to T is unchecked.
 */
package top.niunaijun.blackboxa.view.apps

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class AppsFactory(private val repo: AppsRepository) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = AppsViewModel(repo) as T
}
