/*
 * Shows one switch for the flip-to-home feature, starting from the flag stored by
 * ScreenOrientationHelper. onViewClick handles a toggle: it saves the new value, starts or stops
 * the shared sensor listener, and, when the screen was launched with start_from_profile_owner,
 * forwards the value to ProfileOwnerEmptyActivity as action 23.
 */
package com.hello.sandbox.ui.screen

import android.os.Bundle
import android.view.View
import android.widget.Switch
import androidx.appcompat.app.AppCompatActivity
import com.hello.sandbox.calc.frag.ActivityClickListener
import com.hello.sandbox.profile.owner.ui.act.ProfileOwnerEmptyActivity
import com.hello.sandbox.profile.owner.utils.Util
import com.hello.sandbox.ui.setting.setupSwitchPage

/** The flip switch screen. */
class ScreenOrientationActivity : AppCompatActivity() {
    /**
     * Set in onCreate; onViewClick reads it, so it must not run before onCreate.
     */
    lateinit var flipSwitch: Switch

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        flipSwitch = setupSwitchPage(
            "翻转隐藏", "开启后，将手机屏幕朝下翻转即可快速回到桌面", "翻转手机回到桌面",
            ScreenOrientationHelper.isSwitchOpen(this), ActivityClickListener(this, 13)
        )
    }

    companion object {
        /**
         * The switch was clicked (it has already toggled): save its state and start or stop watching; opened from
         * the work space, tell it the new state too.
         */
        @JvmStatic
        fun onViewClick(activity: ScreenOrientationActivity, view: View) {
            // Read after the toggle, so this is the new state.
            val open = activity.flipSwitch.isChecked
            ScreenOrientationHelper.updateSwitch(activity, open)
            // open returns early when already watching; close resets the state even if nothing was
            // registered.
            if (open) ScreenOrientationHelper.getInstance().open() else ScreenOrientationHelper.getInstance().close()
            // The extra defaults to false, so ordinary launches do not forward the value.
            if (activity.intent.getBooleanExtra("start_from_profile_owner", false)) {
                Util.startActivity(activity, Util.ACTION_PROFILE_SPACE, ProfileOwnerEmptyActivity::class.java) {
                    it.putExtra("key_action_custom", 23)
                    it.putExtra("key_flip_switch_open_value", open)
                }
            }
        }
    }
}
