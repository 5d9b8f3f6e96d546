/*
 * Shows one switch for push notifications, read from KEY_PUSH_SWITCH with on as the default.
 * onViewClick handles a toggle: it saves the new value through UserManager and, outside base mode,
 * sends it to ProfileOwnerEmptyActivity as action 20.
 */
package com.hello.sandbox.ui.setting

import android.os.Bundle
import android.view.View
import android.widget.Switch
import androidx.appcompat.app.AppCompatActivity
import com.hello.sandbox.calc.frag.PopupClickListener
import com.hello.sandbox.profile.owner.ui.act.ProfileOwnerEmptyActivity
import com.hello.sandbox.profile.owner.utils.Util
import com.hello.sandbox.user.UserManager
import com.hello.sandbox.util.SharedPrefUtils
import com.hello.sandbox.util.WorkModeUtil

/** The push switch screen. */
class SettingNotificationActivity : AppCompatActivity() {
    /**
     * Set in onCreate; onViewClick reads it, so it must not run first.
     */
    lateinit var pushSwitch: Switch

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Default true: push counts as on until the user turns it off.
        pushSwitch = setupSwitchPage(
            "消息通知", "关闭后将不再收到推送消息", "接收推送通知",
            SharedPrefUtils.getBooleanData(this, KEY_PUSH_SWITCH, true), PopupClickListener(this, 11)
        )
    }

    companion object {
        /** The key UserManager.saveNotificationConfig saves under. */
        const val KEY_PUSH_SWITCH = "setting_push_switch"

        /** The switch was clicked (it has already toggled): save the push setting; in work mode, tell the work space. */
        @JvmStatic
        fun onViewClick(activity: SettingNotificationActivity, view: View) {
            // The switch has already toggled, so this is the new value.
            val open = activity.pushSwitch.isChecked
            UserManager.getInstance().saveNotificationConfig(open)
            // In base mode only the local save happens; other modes also forward the value.
            if (!WorkModeUtil.isBaseMode(activity)) {
                Util.startActivity(activity, Util.ACTION_PROFILE_SPACE, ProfileOwnerEmptyActivity::class.java) {
                    it.putExtra("key_action_custom", 20)
                    it.putExtra("key_push_switch_value", open)
                }
            }
        }
    }
}
