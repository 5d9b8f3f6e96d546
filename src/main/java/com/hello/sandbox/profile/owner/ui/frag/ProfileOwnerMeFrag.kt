/*
 * Turns each row of the "me" layout into a request to the base space. Every direct child of the
 * root gets a click listener, and onMeItemClick sends the number in the row's tag as the custom
 * action.
 */
package com.hello.sandbox.profile.owner.ui.frag

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.fragment.app.Fragment
import com.hello.miheapp.R
import com.hello.sandbox.profile.owner.ui.act.BaseSpaceEmptyActivity
import com.hello.sandbox.profile.owner.ui.act.MenuClickListener
import com.hello.sandbox.profile.owner.utils.Util

/** Work-mode "me" tab: each row asks the base space for the action in its tag. */
class ProfileOwnerMeFrag : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_profile_owner_me, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (view as ViewGroup).children.forEach { it.setOnClickListener(MenuClickListener(this, 1)) }
    }

    companion object {
        @JvmStatic
        fun onMeItemClick(fragment: ProfileOwnerMeFrag, view: View) {
            // Every row needs a String tag of digits. A tag of "3" sends action 3, while a missing
            // or non-numeric tag throws here.
            val action = (view.tag as String).toInt()
            Util.startActivity(fragment.requireContext(), Util.ACTION_BASE_SPACE, BaseSpaceEmptyActivity::class.java) {
                it.putExtra("key_action_custom", action)
            }
        }
    }
}
