/*
 * Supplies one lazily created AppsFactory, built on the AppsRepository object, as the ViewModel
 * factory; createAppsFactory builds a new one on each call.
 */
package factory

import androidx.lifecycle.ViewModelProvider
import top.niunaijun.blackboxa.view.apps.AppsFactory
import top.niunaijun.blackboxa.view.apps.AppsRepository

object AppsFactoryHolder {
    val appsRepository: AppsRepository get() = AppsRepository

    private val factory by lazy { createAppsFactory() }

    @JvmStatic
    fun createAppsFactory() = AppsFactory(appsRepository)

    @JvmStatic
    fun getInstance(): ViewModelProvider.Factory = factory
}
