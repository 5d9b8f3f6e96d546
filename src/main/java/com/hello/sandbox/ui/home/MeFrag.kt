/*
 * Sets up the me page: a switch-mode row, a feedback button and one text row per settings screen.
 * onListChanged builds those rows, each tagged with its screen class, and onMeClick starts the
 * tagged class. The switch-mode row's visibility follows WorkModeUtil.canOpenProMode on each
 * resume. onSecondaryClick asks a HomeAct host to switch mode, and onPrimaryClick opens the
 * feedback web page.
 */
package com.hello.sandbox.ui.home

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.hello.miheapp.R
import com.hello.sandbox.Constant
import com.hello.sandbox.calc.frag.ActivityClickListener
import com.hello.sandbox.calc.frag.PopupClickListener
import com.hello.sandbox.profile.owner.ui.act.MenuClickListener
import com.hello.sandbox.ui.WebviewAct
import com.hello.sandbox.ui.about.AboutAct
import com.hello.sandbox.ui.appIcon.ChangeAppIconActivity
import com.hello.sandbox.ui.password.SettingPasswordActivity
import com.hello.sandbox.ui.rating.HideRatingAct
import com.hello.sandbox.ui.screen.ScreenOrientationActivity
import com.hello.sandbox.ui.setting.SettingNotificationActivity
import com.hello.sandbox.util.WorkModeUtil

/** The me page: the switch-mode row, the settings entries and the feedback page. */
class MeFrag : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_me, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<View>(R.id.tv_me_switch_mode).setOnClickListener(ActivityClickListener(this, 11))
        view.findViewById<View>(R.id.btn_me_feedback).setOnClickListener(PopupClickListener(this, 9))
        // This is called directly here, since getView already returns the inflated view inside
        // onViewCreated.
        onListChanged(this, listOf(
            getString(R.string.me_setting_password) to SettingPasswordActivity::class.java,
            getString(R.string.me_change_icon) to ChangeAppIconActivity::class.java,
            getString(R.string.me_screen_orientation) to ScreenOrientationActivity::class.java,
            getString(R.string.me_hide_rating) to HideRatingAct::class.java,
            getString(R.string.me_about) to AboutAct::class.java,
            getString(R.string.me_notification) to SettingNotificationActivity::class.java,
        ))
    }

    override fun onResume() {
        super.onResume()
        // Visibility is rechecked on every resume rather than set once.
        onStatusChanged(this, WorkModeUtil.canOpenProMode())
    }

    companion object {
        @JvmStatic
        fun getInstance(): Fragment = MeFrag()

        /** One row per (title, screen) entry; a tap opens its screen. */
        @JvmStatic
        fun onListChanged(frag: MeFrag, list: List<Pair<String, Class<*>>>?) {
            // Without a view, nothing is built.
            val box = frag.view?.findViewById<LinearLayout>(R.id.ll_me_entries) ?: return
            // The box is cleared first, so a repeated call replaces the rows instead of adding
            // more.
            box.removeAllViews()
            list?.forEach { (title, screen) ->
                box.addView(TextView(box.context).apply {
                    text = title
                    // The screen class rides on the tag, and onMeClick starts it.
                    tag = screen
                    textSize = 16f
                    setTextColor(ContextCompat.getColor(context, R.color.home_text))
                    // setPadding takes raw pixels, so this is 40 px on each side, not 40 dp.
                    setPadding(40, 40, 40, 40)
                    setOnClickListener(MenuClickListener(frag, 7))
                })
            }
        }

        @JvmStatic
        fun onMeClick(frag: MeFrag, v: View) = frag.startActivity(Intent(frag.requireContext(), v.tag as Class<*>))

        @JvmStatic
        fun onPrimaryClick(frag: MeFrag, v: View) =
            WebviewAct.start(frag.requireActivity(), Constant.URL_APP_FEEDBACK, frag.getString(R.string.home_feedback))

        /**
         * Only a HomeAct host reacts.
         */
        @JvmStatic
        fun onSecondaryClick(frag: MeFrag, v: View) {
            (frag.activity as? HomeAct)?.clickSwitchMode()
        }

        /** The switch-mode row shows only while pro mode can be opened. */
        @JvmStatic
        fun onStatusChanged(frag: MeFrag, canSwitch: Boolean?) {
            // null counts as false and hides the row.
            frag.view?.findViewById<View>(R.id.tv_me_switch_mode)?.isVisible = canSwitch == true
        }
    }
}
