/*
 * A base activity offering activity-scoped ViewModel creation and a single centered progress
 * spinner added to the content frame. It also has pass-throughs that set a VNavigationBar's title
 * view or title.
 */
package com.hello.sandbox.ui.base

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import v.navigationbar.VNavigationBar

open class BaseAct : AppCompatActivity() {

    private var loadingView: View? = null

    fun <T : ViewModel> createViewModel(clazz: Class<T>): T = ViewModelProvider(this).get(clazz)

    /**
     * The factory runs only when no ViewModel for clazz is stored yet. It must return an instance
     * of clazz, since the cast is unchecked.
     */
    fun <T : ViewModel> createViewModel(clazz: Class<T>, factory: () -> T): T =
        ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <V : ViewModel> create(modelClass: Class<V>): V = factory() as V
        }).get(clazz)

    /** Shows a progress spinner over the content until [hideLoading]. */
    open fun showLoading() {
        val content = findViewById<ViewGroup>(android.R.id.content)
        // Repeated calls still leave one spinner, and a missing content view means nothing is
        // shown.
        if (loadingView != null || content == null) return
        val bar = ProgressBar(this)
        // -2 is WRAP_CONTENT for both width and height.
        content.addView(bar, FrameLayout.LayoutParams(-2, -2, Gravity.CENTER))
        loadingView = bar
    }

    open fun hideLoading() {
        // With no spinner showing, this only resets the field.
        loadingView?.let { (it.parent as? ViewGroup)?.removeView(it) }
        loadingView = null
    }

    fun initNavigationbar(bar: VNavigationBar, titleView: View) {
        bar.setTitleView(titleView)
    }

    fun updateNavigationBarTitle(bar: VNavigationBar, title: String) {
        bar.setTitle(title)
    }
}
