/*
 * A base fragment giving a fragment-scoped ViewModelProvider and a FragmentOwner wrapper whose
 * hostActivity throws while the fragment is not attached to an activity.
 */
package com.hello.sandbox.ui.base

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

open class BaseFragment : Fragment() {

    /** Gives the activity that hosts the fragment. */
    class FragmentOwner(private val fragment: Fragment) {
        fun hostActivity(): FragmentActivity = fragment.requireActivity()
    }

    val fragmentOwner = FragmentOwner(this)

    fun <T : ViewModel> createViewModel(clazz: Class<T>): T = ViewModelProvider(this).get(clazz)
}
