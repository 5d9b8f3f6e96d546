package com.hello.sandbox.ui.setting

import android.os.Bundle
import android.view.View
import android.widget.Switch
import androidx.appcompat.app.AppCompatActivity
import com.hello.sandbox.calc.frag.PopupClickListener
import com.hello.sandbox.user.UserManager
import com.hello.sandbox.util.SharedPrefUtils

/** The push switch screen. */
class SettingNotificationActivity : AppCompatActivity() {
    lateinit var pushSwitch: Switch

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        pushSwitch = setupSwitchPage(
            "消息通知", "关闭后将不再收到推送消息", "接收推送通知",
            SharedPrefUtils.getBooleanData(this, KEY_PUSH_SWITCH, true), PopupClickListener(this, 11)
        )
    }

    companion object {
        /** The key UserManager.saveNotificationConfig saves under. */
        const val KEY_PUSH_SWITCH = "setting_push_switch"

        /** The switch was clicked (it has already toggled): save the push setting. */
        @JvmStatic
        fun onViewClick(activity: SettingNotificationActivity, view: View) {
            UserManager.getInstance().saveNotificationConfig(activity.pushSwitch.isChecked)
        }
    }
}
