/*
 * Builds a vertical column of switches, one per key in LocalConfigKey.ALL, each starting from the
 * boolean stored under that key (false when nothing is stored). Each toggle sends the key and its
 * new value through Util.startActivity as action 21. The intent goes to the other space when a
 * cross-profile filter forwards it there; otherwise it goes to this app's
 * ProfileOwnerEmptyActivity. After each send, CleanupRunnable.FOURTH is posted on the fragment's
 * view.
 */
package com.hello.sandbox.ui.setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Switch
import androidx.fragment.app.Fragment
import com.hello.sandbox.common.util.ToastUtil
import com.hello.sandbox.profile.owner.ui.act.CleanupRunnable
import com.hello.sandbox.profile.owner.ui.act.ProfileOwnerEmptyActivity
import com.hello.sandbox.profile.owner.utils.Util
import com.hello.sandbox.util.SharedPrefUtils

/** One switch per LocalConfigKey; a change goes to ProfileOwnerEmptyActivity (action 21), which saves it under the key. */
class TestToolFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = LinearLayout(requireContext())
        root.orientation = LinearLayout.VERTICAL
        root.setPadding(48, 48, 48, 48)
        for (key in LocalConfigKey.ALL) {
            val switch = Switch(requireContext())
            switch.text = key
            switch.isChecked = SharedPrefUtils.getBooleanData(requireContext(), key, false)
            // The listener is attached after isChecked is set, so filling in the stored value
            // sends nothing.
            switch.setOnCheckedChangeListener { _, isChecked -> switchConfig(key, isChecked) }
            root.addView(switch)
        }
        return root
    }

    private fun switchConfig(key: String, value: Boolean) {
        Util.startActivity(requireContext(), "com.hello.sandbox.profile.owner.START_PROFILE_SPACE_EMPTY_ACTIVITY", ProfileOwnerEmptyActivity::class.java) { intent ->
            intent.putExtra("key_action_custom", 21)
            intent.putExtra("key_config_switch_key", key)
            intent.putExtra("key_config_switch_value", value)
        }
        // view is null once the fragment's view is destroyed, and then nothing is posted.
        view?.post(CleanupRunnable.FOURTH)
    }

    companion object {
        @JvmStatic
        fun onTestToolTask() {
            ToastUtil.message("重启应用后生效")
        }
    }
}
